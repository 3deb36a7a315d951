/*
 * Orders a host's system-resolved addresses so that all IPv4 entries come before all IPv6 entries,
 * for use as an OkHttp Dns.
 */
package app.net;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class Ipv4FirstDns implements Dns {

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        try {
            List<InetAddress> result = new ArrayList<>();
            // Each IPv4 address is inserted at index 0, so IPv4 entries come out in reverse
            // resolver order: resolver output [v4a, v6a, v4b] becomes [v4b, v4a, v6a].
            for (InetAddress address : InetAddress.getAllByName(host)) {
                // 优先ipv4，将所有的ipv4地址添加到列表头部，也可以把不需要的ipv6地址过滤掉
                if (address instanceof Inet4Address) {
                    // ipv4地址
                    result.add(0, address);
                } else {
                    // ipv6地址
                    result.add(address);
                }
            }
            return result;
        } catch (NullPointerException e) {
            // A NullPointerException from the resolver reaches callers as the declared
            // UnknownHostException, with the original kept as its cause.
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behavior");
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }
}
