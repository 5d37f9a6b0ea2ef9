/*
 * Clicks the main screen's first child, the queue button, twice. It checks the JSON line sent each
 * time and the queue HUD between the clicks. Clearing the server's received lines first makes
 * nextSent return only what the clicks send.
 */
package com.pelbebex.client.gui.screen;

import com.pelbebex.client.TestSupport;
import com.pelbebex.client.gui.QueueInfoHud;

import net.minecraft.class_310;
import net.minecraft.class_339;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RankedMainScreenTest {

    @Test
    void queueButtonQueuesAndCancels() throws Exception {
        TestSupport.connect().getReceived().clear();
        class_310 client = TestSupport.client();
        client.method_1507(RankedMainScreen.create());
        class_339 queue = (class_339) client.field_1755.method_25396().get(0);

        // Clicks land one pixel inside the button's top-left corner.
        queue.method_25402(queue.field_22760 + 1, queue.field_22761 + 1, 0);
        assertEquals("[\"p$queue\",\"RANKED\"]", TestSupport.nextSent());
        // Right after queueing, the HUD's timer still starts at 0:0.
        assertTrue(TestSupport.texts(QueueInfoHud.getInstance()::render).get(0).startsWith("Queueing... 0:0"));

        queue.method_25402(queue.field_22760 + 1, queue.field_22761 + 1, 0);
        assertEquals("[\"p$queue_cancel\"]", TestSupport.nextSent());
        assertFalse(QueueInfoHud.getInstance().isQueueing());
        client.method_1507(null);
    }
}
