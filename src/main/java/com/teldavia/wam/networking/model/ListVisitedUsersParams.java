package com.teldavia.wam.networking.model;

/**
 * Session token and paging of a visited users page.
 */
public class ListVisitedUsersParams {

    private String token;
    private int limit;
    private int page;

    public ListVisitedUsersParams(String token, int limit, int page) {
        this.token = token;
        this.limit = limit;
        this.page = page;
    }

    public String getToken() {
        return token;
    }

    public int getLimit() {
        return limit;
    }

    public int getPage() {
        return page;
    }
}
