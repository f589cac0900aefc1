/*
 * Holds the IntegralResult type for one package.
 */
package com.example.threelibrary.model;

/**
 * A list of pay packages; IntegralResult is one package.
 */
public class IntegralBagBean {

    public static class IntegralResult {
    }
}
