// Stand-in (stubs/) for Umeng update's UpdateResponse: the update the service found; this stand-in never finds one.
package com.umeng.update;

public class UpdateResponse {
}
