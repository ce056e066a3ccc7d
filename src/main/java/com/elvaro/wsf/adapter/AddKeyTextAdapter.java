package com.elvaro.wsf.adapter;

/**
 * Named only as a field type by the company pages; nothing builds or calls it.
 */
public class AddKeyTextAdapter {
}
