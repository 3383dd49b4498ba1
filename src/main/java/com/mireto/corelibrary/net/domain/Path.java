/*
 * Public class that declares no fields or methods.
 */
package com.mireto.corelibrary.net.domain;

public class Path {

}
