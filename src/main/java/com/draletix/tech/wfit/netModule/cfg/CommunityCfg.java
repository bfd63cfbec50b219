/*
 * Groups the relative request paths for community features, such as recommended, searched and
 * followed posts, received praise and comments, praising, comment lists, hot search words, post
 * detail, deletion and post lists. As interface fields, each is implicitly public static final, so
 * callers read them without an instance.
 */
package com.draletix.tech.wfit.netModule.cfg;

public interface CommunityCfg {
    /**
     * 获取推荐动态
     */
    String getRecommendList = "/common/tuijianCard";
    /**
     * 搜索动态
     */
    String getSearchList = "/common/searchCard";
    /**
     * 获取关注列表动态
     */
    String getFollowList = "/card/followCard";
    /**
     * 获取关注列表
     */
    String getConcernList = "/user/myFollow";
    /**
     * 获取收到的赞
     */
    String getPraiseList = "/card/receivedPraise";
    /**
     * 我的评论
     */
    String getMineCommentList = "/comment/receivedComment";
    /**
     * 点赞
     */
    String praise = "/card/praiseCard";
    /**
     * 评论列表
     */
    String getCommentList = "/common/cardComment";
    /**
     * 热搜词条
     */
    String getSearchWords = "/common/searchWord";
    /**
     * 动态详情
     */
    String getDynamicsDetail = "/common/cardDetail";
    /**
     * 我的发布删除动态
     */
    String deleteDynamics = "/card/deleteCard";

    /**
     * 获取动态列表
     */
    String getDynamicsList = "/card/cardList";
}
