// Stand-in for the Facebook SDK (com.facebook.GraphResponse): the type only; no Graph request is
// ever answered here.
package com.facebook;

public class GraphResponse {
    private GraphResponse() {
    }
}
