/*
 * Names the three request kinds that BaseXutils reports to its callback interface.
 */
package com.bravivia.android.hxzksyjg_xj.utils.enums;

public enum HttpRequestType {
    GET,POST,DOWNLOAD
}
