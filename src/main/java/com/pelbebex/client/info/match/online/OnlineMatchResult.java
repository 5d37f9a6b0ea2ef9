package com.pelbebex.client.info.match.online;

/**
 * The server's result of a finished match. The client only keeps it to tell that the match has a
 * result, so none of its contents are read.
 */
public class OnlineMatchResult {
}
