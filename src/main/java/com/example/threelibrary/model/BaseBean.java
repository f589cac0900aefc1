/*
 * Empty Serializable base type for model classes.
 */
package com.example.threelibrary.model;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
