/*
 * Retrofit 1 interface describing the app's REST API. Retrofit builds an implementation whose void
 * methods run each request asynchronously and hand the parsed body, or the error, to the Callback
 * passed last; on Android that callback runs on the main thread. Most calls send the session token
 * in the x-access-token header, and the paged lists take limit and page query values. Some methods
 * share one path and differ only in the query values they send.
 */
package com.teldavia.wam.networking.service;

import com.teldavia.wam.model.Location;
import com.teldavia.wam.model.User;
import com.teldavia.wam.model.UserList;
import com.teldavia.wam.model.WaminarsList;
import com.teldavia.wam.networking.model.ChatMessageToSend;
import com.teldavia.wam.networking.model.CheckConversationResponse;
import com.teldavia.wam.networking.model.ConversationResponse;
import com.teldavia.wam.networking.model.Devices;
import com.teldavia.wam.networking.model.GCMResponse;
import com.teldavia.wam.networking.model.GetConversationsResponse;
import com.teldavia.wam.networking.model.ListPostResponse;
import com.teldavia.wam.networking.model.LoginResponse;
import com.teldavia.wam.networking.model.LogoutParam;
import com.teldavia.wam.networking.model.Message;
import com.teldavia.wam.networking.model.MessageResponse;
import com.teldavia.wam.networking.model.Post;
import com.teldavia.wam.networking.model.ProfileUserResponse;
import com.teldavia.wam.networking.model.ReceiverWrapper;
import com.teldavia.wam.networking.model.ReportedUser;
import com.teldavia.wam.networking.model.TagsList;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Used to configure retrofit calls.
 */
public interface ConnectService {

    /**
     * Sends no token header; loginUser is the only other call without one.
     */
    @GET("/tags")
    void getTags(Callback<TagsList> responseCallback);

    /**
     * Several tags go out as one query value, in whatever joined form the caller builds.
     */
    @GET("/users")
    void listUsers(@Header("x-access-token") String token, @Query("limit") int limit,
                   @Query("page") int page, @Query("tags") String tags,
                   Callback<UserList> responseCallback);

    @GET("/users/suggestions")
    void getSuggestions(@Header("x-access-token") String token,
                        Callback<UserList> responseCallback);

    @GET("/users/visited")
    void listVisitedUsers(@Header("x-access-token") String token, @Query("limit") int limit,
                          @Query("page") int page, Callback<UserList> responseCallback);

    @GET("/users/visitors")
    void getListVisitors(@Header("x-access-token") String authToken,
                         @Query("limit") int limit, @Query("page") int page,
                         Callback<UserList> responseCallback);

    /**
     * Overload of getAllPosts that adds the caller's coordinates; the next overload requests the
     * same path without latitude and longitude.
     */
    @GET("/posts")
    void getAllPosts(@Header("x-access-token") String token,
                     @Query("limit") int limit,
                     @Query("page") int page,
                     @Query("latitude") double latitude,
                     @Query("longitude") double longitude,
                     @Query("includemine") boolean includeMine,
                     Callback<ListPostResponse> listPostCallback);

    @GET("/posts")
    void getAllPosts(@Header("x-access-token") String token,
                     @Query("limit") int limit,
                     @Query("page") int page,
                     @Query("includemine") boolean includeMine,
                     Callback<ListPostResponse> listPostCallback);

    @GET("/posts/me")
    void getMyPosts(@Header("x-access-token") String token,
                    @Query("limit") int limit,
                    @Query("page") int page,
                    Callback<ListPostResponse> listPostCallback);

    /**
     * userUUID replaces {uuid} in the path, and Retrofit URL-encodes it there.
     */
    @GET("/users/{uuid}")
    void getUserDetail(@Header("x-access-token") String token,
                       @Path("uuid") String userUUID,
                       Callback<User> userInfoCallback);

    @GET("/conversations")
    void getConversations(@Header("x-access-token") String token, @Query("limit") int limit,
                          @Query("page") int page, Callback<GetConversationsResponse> responseCallback);

    /**
     * Deletes the post whose id fills {postuuid}; the reply is read as a Message.
     */
    @DELETE("/posts/{postuuid}")
    void deletePost(@Header("x-access-token") String authToken, @Path("postuuid") String postUuid,
                    Callback<Message> responseCallback);

    /**
     * OkHttp refuses a POST without a body, so the caller sends an empty one.
     */
    @POST("/posts/report/{postuuid}")
    void reportPost(@Header("x-access-token") String authToken,
                    @Path("postuuid") String postUuid, @Body Object emptyBody,
                    Callback<Message> callback);

    /**
     * Posts the ReportedUser as the request body; the reply is read as a Message.
     */
    @POST("/users/ignore")
    void ignoreOrReportUser(@Header("x-access-token") String authToken,
                            @Body ReportedUser reportedUser, Callback<Message> callback);

    @POST("/posts")
    void createPost(@Header("x-access-token") String token, @Body Post mPost,
                    Callback<MessageResponse> responseCallback);

    /**
     * The body is typed Object, so the converter serializes whatever object the caller passes. No
     * token header is sent.
     */
    @POST("/loginfb")
    void loginUser(@Body final Object user, Callback<LoginResponse> callback);

    /**
     * Sends mUser as the body of a profile update POST; the result arrives as a
     * ProfileUserResponse.
     */
    @POST("/users/profile/update")
    void getResponse(@Header("x-access-token") String token,
                     @Body User mUser, Callback<ProfileUserResponse> responseCallback);

    /**
     * The LogoutParam body goes out together with the token header.
     */
    @POST("/logout")
    void logout(@Header("x-access-token") String token, @Body LogoutParam logoutParam,
                Callback<MessageResponse> logoutResponseCallback);

    /**
     * Posts a ReceiverWrapper to the conversations collection and reads the answer as a
     * CheckConversationResponse, unlike the GET calls on /conversations/{id}, which return a
     * ConversationResponse.
     */
    @POST("/conversations")
    void getConversationInfo(@Header("x-access-token") String token,
                             @Body ReceiverWrapper receiverWrapper,
                             Callback<CheckConversationResponse> callback);

    /**
     * Three calls read /conversations/{id}: this one sends no paging, the next pages by limit and
     * page, and getConversationPaginatedByDate pages by limit and a lastDate value.
     */
    @GET("/conversations/{id}")
    void getConversation(@Header("x-access-token") String token,
                         @Path("id") long conversationId,
                         Callback<ConversationResponse> conversationResponseCallback);

    @GET("/conversations/{id}")
    void getConversationPaginated(@Header("x-access-token") String token,
                                  @Path("id") long conversationId,
                                  @Query("limit") int limit,
                                  @Query("page") int page,
                                  Callback<ConversationResponse> conversationResponseCallback);

    /**
     * The ChatMessageToSend is the body; the reply is read as a Message.
     */
    @POST("/messages/send")
    void sendNewChatMessage(@Header("x-access-token") String token,
                            @Body ChatMessageToSend message,
                            Callback<Message> conversationResponseCallback);

    /**
     * lastDate is sent as a raw long, with no conversion here.
     */
    @GET("/conversations/{id}")
    void getConversationPaginatedByDate(
            @Header("x-access-token") String token,
            @Path("id") long conversationId,
            @Query("limit") int limit,
            @Query("lastDate") long lastDate,
            Callback<ConversationResponse> conversationResponseCallback);

    /**
     * Posts the Devices body to /devices; the reply is parsed as a GCMResponse.
     */
    @POST("/devices")
    void getMessage(@Header("x-access-token") String token, @Body Devices devices,
                    Callback<GCMResponse> responseCallback);

    /**
     * order is passed through unchanged as a query value.
     */
    @GET("/waminars")
    void getWaminarsList(@Header("x-access-token") String token, @Query("limit") int limit,
                         @Query("page") int page, @Query("order") String order,
                         Callback<WaminarsList> callback);

    /**
     * Sends the Location body to the user location path; the reply is read as a Message.
     */
    @POST("/users/location")
    void setLocation(@Header("x-access-token") String authToken,
                     @Body Location location, Callback<Message> callback);

}
