/*
 * Checks how a weekly race's flag bitmask sets ranked game rules. Bit n turns on only the nth
 * flag's rule, and a missing flags value turns them all on. The race id decides the standardized
 * dragon path and fortress spawn overrides.
 */
package com.pelbebex.client.info.race;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.TestSupport;
import com.pelbebex.client.config.RankedGameRules;

import java.util.Collections;

import net.minecraft.class_1928;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WeeklyRaceTest {

    @Test
    @SuppressWarnings("unchecked")
    void eachFlagSetsItsRuleAndEarlyRacesOverride() {
        TestSupport.client();
        // In RaceFlag.Type order.
        class_1928.class_4313<?>[] flagRules = {RankedGameRules.CLEAN_SPAWN_BLOCK_ENTITIES, RankedGameRules.GENERATE_ARTIFICIAL_LAVA_POOLS,
                RankedGameRules.NO_MONSTER_SPAWN_IN_BASTION, RankedGameRules.STANDARDIZED_DRAGON_PATH, RankedGameRules.LOWER_DRAGON_FIRST_NODE,
                RankedGameRules.MODIFIED_LOOT_TABLES, RankedGameRules.IMMEDIATELY_DRAGON_PERCH};
        // Flag -1 stands for none given, which turns every flag on.
        for (int flag = -1; flag < flagRules.length; flag++) {
            // For example, flag 2 passes mask 1 << 2 = 4 and must turn on only the third rule in
            // the list.
            class_1928 rules = rulesOf(4, flag < 0 ? null : 1 << flag);
            for (int rule = 0; rule < flagRules.length; rule++) {
                assertEquals(flag < 0 || rule == flag, rules.method_8355((class_1928.class_4313<class_1928.class_4310>) flagRules[rule]));
            }
            // Race 4 has the standardized fortress spawn whatever its flags are.
            assertTrue(rules.method_8355(RankedGameRules.STANDARDIZED_FORTRESS_SPAWN));
        }
        // With every flag off, race 1 still gets the standardized dragon path, while race 3 gets
        // neither the dragon path nor the fortress spawn.
        assertTrue(rulesOf(1, 0).method_8355(RankedGameRules.STANDARDIZED_DRAGON_PATH));
        assertFalse(rulesOf(3, 0).method_8355(RankedGameRules.STANDARDIZED_DRAGON_PATH));
        assertFalse(rulesOf(3, 0).method_8355(RankedGameRules.STANDARDIZED_FORTRESS_SPAWN));
    }

    private static class_1928 rulesOf(int id, Integer flags) {
        // A null flags value writes the JSON literal null, which leaves the seed's flags unset.
        WeeklyRace.SeedPair seed = PelbeBexClient.GSON.fromJson("{\"flags\":" + flags + "}", WeeklyRace.SeedPair.class);
        class_1928 rules = new class_1928();
        // Only the id and seed vary here; the race's consumer writes its rules into a fresh rule
        // set.
        new WeeklyRace(id, seed, 0, Collections.emptyList(), null).getGameRuleConsumer().accept(rules);
        return rules;
    }
}
