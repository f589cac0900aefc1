// Stand-in for the versionchecklib library, which no registry serves: request headers, name -> value,
// kept in insertion order.
package com.allenliu.versionchecklib.core.http;

import java.util.LinkedHashMap;

public class HttpHeaders extends LinkedHashMap<String, String> {
}
