/*
 * Names the request stages that BaseXutils passes to its callback interface.
 */
package com.bravivia.android.hxzksyjg_xj.utils.enums;

public enum HttpUtilsCallBackType {
    onLoading,onSuccess,onStart,onFailure
}
