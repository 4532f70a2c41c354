/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.brivavan.net;

public class NetThreadConn {

}
