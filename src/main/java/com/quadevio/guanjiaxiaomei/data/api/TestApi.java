package com.quadevio.guanjiaxiaomei.data.api;

/**
 * Retrofit interface of the "test/...do" endpoints.
 */
public interface TestApi {
}
