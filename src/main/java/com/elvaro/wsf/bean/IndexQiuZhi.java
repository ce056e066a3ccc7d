/*
 * Declares an empty bean type with no fields or methods.
 */
package com.elvaro.wsf.bean;

public class IndexQiuZhi {
}
