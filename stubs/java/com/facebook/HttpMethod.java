// Stand-in for the Facebook SDK's HttpMethod: the verbs the app sends Graph requests with.
package com.facebook;

/**
 * GET sends the parameters in the query, POST in a form body.
 */
public enum HttpMethod {
    GET,
    POST
}
