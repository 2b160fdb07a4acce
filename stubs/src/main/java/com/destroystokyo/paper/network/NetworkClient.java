// Stand-in for Paper 1.21.10 API: com.destroystokyo.paper.network.NetworkClient.
package com.destroystokyo.paper.network;

import java.net.InetSocketAddress;

public interface NetworkClient {
    InetSocketAddress getVirtualHost();
}
