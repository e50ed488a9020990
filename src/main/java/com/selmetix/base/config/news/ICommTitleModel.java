package com.selmetix.base.config.news;

/**
 * A titled item of a list that is kept in the local cache (news, documents).
 */
public interface ICommTitleModel {
    String getTitle();
}
