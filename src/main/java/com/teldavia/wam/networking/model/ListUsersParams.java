package com.teldavia.wam.networking.model;

/**
 * Query parameters of a user list page. tags is the search text; null sends no tags parameter.
 */
public class ListUsersParams {

    private int limit;
    private int page;
    private String tags;

    public ListUsersParams(int limit, int page, String tags) {
        this.limit = limit;
        this.page = page;
        this.tags = tags;
    }

    public int getLimit() {
        return limit;
    }

    public int getPage() {
        return page;
    }

    public String getTags() {
        return tags;
    }
}
