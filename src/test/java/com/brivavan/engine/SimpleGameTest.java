/*
 * Drives a SimpleGame through three logic() calls and records every init, logic and clear hook of
 * two test systems in one shared log, so the order of these calls can be checked.
 */
package com.brivavan.engine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A system switch waits for the next logic(), then clears the old system and inits the new one. */
public class SimpleGameTest {
    private final StringBuilder log = new StringBuilder();

    private class Sys extends BaseSystem {
        final String name;

        Sys(String name) {
            this.name = name;
        }

        public void init() {
            log.append(name).append(".init ");
        }

        public void logic() {
            log.append(name).append(".logic ");
        }

        public void clear() {
            log.append(name).append(".clear ");
        }
    }

    @Test
    public void switchIsAppliedAtTheStartOfTheNextLogic() {
        final Sys menu = new Sys("menu"), battle = new Sys("battle");
        SimpleGame game = new SimpleGame() {
            public void onLoadFinish() {
                log.append("loaded ");
                setCurrSys(menu, true, true);
            }
        };
        // The first logic() runs onLoadFinish, and its switch to menu takes effect in that same
        // call, before menu.logic.
        game.logic();
        game.setCurrSys(battle, true, true);
        assertEquals(menu, game.currSubSys);
        game.logic();
        // With the last flag false, switching back logs battle.clear and menu.logic but no
        // menu.init.
        game.setCurrSys(menu, true, false);
        game.logic();
        assertEquals("loaded menu.init menu.logic menu.clear battle.init battle.logic battle.clear menu.logic ",
                log.toString());
    }
}
