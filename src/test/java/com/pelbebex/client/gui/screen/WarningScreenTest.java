package com.pelbebex.client.gui.screen;

import com.pelbebex.client.TestSupport;

import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WarningScreenTest {

    @Test
    void showsOnlyWhenTheConditionHoldsAndReportsIt() {
        class_310 client = TestSupport.client();
        AtomicReference<Boolean> choice = new AtomicReference<>();
        assertFalse(WarningScreen.check(() -> false, choice::set, class_2561.method_30163("")));
        assertTrue(WarningScreen.check(() -> true, choice::set, class_2561.method_30163("")));
        class_339 no = (class_339) client.field_1755.method_25396().get(1);
        no.method_25402(no.field_22760 + 1, no.field_22761 + 1, 0);
        assertEquals(false, choice.get());
        client.method_1507(null);
    }
}
