/*
 * Checks rules of an online match built locally from an option JSON: which vote the local player
 * may call, how the time limit shrinks after a completion, and whether a play log is found for an
 * equal but separately parsed player. Every match here holds only the local player, and each test
 * connects through the test support before building one.
 */
package com.pelbebex.client.info.match.online;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestSupport;
import com.pelbebex.client.info.match.MatchSplit;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.player.OnlinePlayer;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class OnlineMatchTest {

    @Test
    void voteTypeFollowsRoleForfeitSeedAndTime() throws Exception {
        TestSupport.connect();
        // Vote type -1 means no vote is offered, as in this private match the local player does
        // not host; 0 is a seed change and 1 a draw.
        assertEquals(-1, match(MatchType.PRIVATE, null, "{}").getVoteType());
        OnlineMatch hosted = match(MatchType.PRIVATE, PelbeBexClient.LOCAL_PLAYER, "{}");
        assertEquals(0, hosted.getVoteType());
        hosted.setCanSeedChange(false);
        assertEquals(-1, hosted.getVoteType());
        // A set seed option removes the vote even for the host of a casual match.
        assertEquals(-1, match(MatchType.CASUAL, PelbeBexClient.LOCAL_PLAYER, "{\"setSeed\":true}").getVoteType());

        // Players get a seed-change vote for the first 4 min 30 s, a draw vote after.
        OnlineMatch casual = match(MatchType.CASUAL, null, "{}");
        casual.setStartTime(System.currentTimeMillis());
        assertEquals(0, casual.getVoteType());
        // 270000 ms is 4 min 30 s, the point where the seed-change vote turns into a draw vote.
        casual.setStartTime(System.currentTimeMillis() - 270000);
        assertEquals(1, casual.getVoteType());
        // A vote type set explicitly takes precedence over the time-based one.
        casual.setVoteType(0);
        assertEquals(0, casual.getVoteType());
        casual.getLocalData().setHasForfeit();
        assertEquals(-1, casual.getVoteType());
    }

    @Test
    void timeLimitShortensToTheTimeAttackAfterTheFirstCompletion() throws Exception {
        TestSupport.connect();
        OnlineMatch match = match(MatchType.CASUAL, null, "{\"timeLimit\":30,\"timeAttack\":5}");
        // The 30 minute option becomes 30 × 60000 = 1800000 ms.
        assertEquals(1800000, match.getTimeLimit());
        match.updateSplit(PelbeBexClient.LOCAL_PLAYER, MatchSplit.COMPLETE_MATCH, 600000);
        // A completion at 600000 ms (10 min) sets the limit to 900000 ms, which is 10 min plus the
        // 5 min time attack.
        assertEquals(900000, match.getTimeLimit());
        match.updateSplit(PelbeBexClient.LOCAL_PLAYER, MatchSplit.COMPLETE_MATCH, 800000);
        // A later completion does not move the limit again.
        assertEquals(900000, match.getTimeLimit());
    }

    @Test
    void theSameAccountParsedAgainFindsItsPlayLog() throws Exception {
        TestSupport.connect();
        OnlineMatch match = match(MatchType.CASUAL, null, "{}");
        match.updateSplit(PelbeBexClient.LOCAL_PLAYER, MatchSplit.COMPLETE_MATCH, 600000);
        // Round-tripping through JSON gives a separate object for the same account, which the play
        // log lookup must still match.
        OnlinePlayer parsedAgain = PelbeBexClient.GSON.fromJson(PelbeBexClient.LOCAL_PLAYER.toString(), OnlinePlayer.class);
        assertEquals(600000, match.getPlayLog(parsedAgain).getCompletion());
    }

    private static OnlineMatch match(MatchType type, OnlinePlayer host, String option) {
        // All arguments except type, host and option are fixed: the local player as the only
        // player, an empty set, an empty string, 8 and nulls.
        return new OnlineMatch(type, null, Lists.newArrayList(PelbeBexClient.LOCAL_PLAYER), host, Sets.newHashSet(), "", 8, null, PelbeBexClient.GSON.fromJson(option, MatchOption.class));
    }
}
