/*
 * Plain data holder with public fields for an image height, an avatar URL and a name.
 */
package com.elvaro.wsf.bean;

public class PersonCard
{
    public int    imgHeight;
    public String avatarUrl,name;
}
