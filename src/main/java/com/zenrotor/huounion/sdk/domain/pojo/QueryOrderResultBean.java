package com.zenrotor.huounion.sdk.domain.pojo;

/**
 * The union server's test-pay answer. Only whether it succeeded is used.
 */
public class QueryOrderResultBean {
}
