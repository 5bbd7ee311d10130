/*
 * Empty class with no fields or methods.
 */
package com.renrenix.animepowerfx.superpowers.data;

public class LoadData {
}
