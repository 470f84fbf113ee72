package com.quadevio.guanjiaxiaomei.data.model;

/**
 * Model of the test screen, which asks nothing of the server.
 */
public class TestModel {
}
