package com.pelbebex.client.info.match.online;

/**
 * Why join requests left the list. Every reason but CANCELED shows the toast
 * projectelo.toast.join_request_<name>.
 */
public enum JoinRequestRemoval {
    CANCELED,
    ACCEPTED,
    DENIED,
    EXPIRED
}
