/*
 * Plays game events typed at the console, such as breaking, placing, crafting, smelting, fishing,
 * breeding, killing, equipping and moving, and checks the XP, quest, perk, level-gate and reward
 * output. The config written before each test makes the perks certain and gives each job one quest
 * of amount 1, so a single matching action completes it. Lines ending in "done" or "refused"
 * report whether an event went ahead.
 */
package fr.renvavel.professionsmod.console;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Game actions through the console. */
class GameActionsTest extends ConsoleTest {

    /** Sure perks, and one quest of amount 1 per job. */
    @BeforeEach
    void config() throws IOException {
        Path dir = Files.createDirectories(runDir.resolve("config"));
        // Chances of 1.0 make double harvest and rare loot happen on each eligible action, so no
        // assertion depends on chance.
        Files.writeString(dir.resolve("rinprofessions.yml"), """
                jobs: {miner: {perks: {night_vision: true}}, farmer: {perks: {double_harvest_chance: 1.0}},
                  hunter: {perks: {rare_loot_chance: 1.0}}}
                quest_types:
                  miner: [{id: mine_diamond, min_amount: 1, max_amount: 1}]
                  farmer: [{id: harvest_wheat, min_amount: 1, max_amount: 1}]
                  hunter: [{id: kill_zombie, min_amount: 1, max_amount: 1}]
                  artisan: [{id: craft_tools, min_amount: 1, max_amount: 1}]
                """);
    }

    @Test
    void miningGivesMinerXpButNotForPlacedBlocks() {
        // The stone Steve placed gives no XP when broken. Only the other stone gives +1, so that
        // line appears exactly once.
        String out = run("join Steve", "Steve /job choose miner", "Steve /job quest accept miner",
                "Steve break diamond_ore", "Steve place stone", "Steve break stone", "Steve break stone");
        assertHas(out, "[Steve] actionbar: +15 Miner XP (main job)", "Quest complete!", "place minecraft:stone: done");
        assertEquals(1, count(out, "+1 Miner XP (main job)"));
    }

    @Test
    void harvestingMatureCropsGivesFarmerXpAndDoubleHarvest() {
        String out = run("join Steve", "/job admin set Steve farmer 5", "Steve /job choose farmer",
                "Steve /job quest accept farmer", "Steve break potatoes 3", "Steve break wheat 7");
        // Only the wheat at 7 gives Farmer XP, so the potatoes at 3 count as not grown. The
        // certain double harvest spawns a second wheat, hence two wheat lines.
        assertHas(out, "[Steve] actionbar: +3 Farmer XP (main job)", "Quest complete!", "[Steve] actionbar: ★ Double Harvest!");
        assertEquals(1, count(out, "Farmer XP (main job)"));
        assertEquals(2, count(out, "spawned: minecraft:wheat x1"));
    }

    @Test
    void killingMobsGivesHunterXpAndRareLoot() {
        // Killing the player Alex gives no Hunter XP. Only the zombie counts, and it also
        // completes the kill_zombie quest.
        String out = run("join Steve", "join Alex", "/job admin set Steve hunter 5", "Steve /job choose hunter",
                "Steve /job quest accept hunter", "Steve kill Alex", "Steve kill zombie");
        assertHas(out, "[Steve] actionbar: +4 Hunter XP (main job)", "Quest complete!", "★ Butin Rare! Drop bonus: ");
        assertEquals(1, count(out, "Hunter XP (main job)"));
    }

    @Test
    void craftingGivesArtisanXpCappedAt64() {
        // With no main job, 160 = 64 × 2.5, so only 64 of the 100 items earn XP, although the
        // craft itself goes through for all 100.
        String out = run("join Steve", "Steve /job quest accept artisan", "Steve craft iron_pickaxe 100");
        assertHas(out, "[Steve] actionbar: +160 Artisan XP", "Quest complete!", "craft minecraft:iron_pickaxe x100: done");
    }

    @Test
    void smeltingGivesArtisanXp() {
        // As main job, three ingots give 9, that is 6 × 1.5.
        String out = run("join Steve", "Steve /job choose artisan", "Steve smelt iron_ingot 3");
        assertHas(out, "[Steve] actionbar: +9 Artisan XP (main job)", "smelt minecraft:iron_ingot x3: done");
    }

    @Test
    void fishingGivesHunterXpForTheCatch() {
        // As main job, two cod give 6, that is 4 × 1.5, and the catch itself is spawned.
        String out = run("join Steve", "Steve /job choose hunter", "Steve fish cod 2");
        assertHas(out, "spawned: minecraft:cod x2", "[Steve] actionbar: +6 Hunter XP (main job)");
    }

    @Test
    void breedingGivesTheFeederFarmerXp() {
        String out = run("join Steve", "join Alex", "Steve /job choose farmer", "Steve breed cow");
        // The newline pins the order: the XP line comes just before the offspring spawns. Alex is
        // also online and gets no XP.
        assertHas(out, "[Steve] actionbar: +4 Farmer XP (main job)\nspawned: minecraft:cow");
        assertLacks(out, "[Alex] actionbar");
    }

    @Test
    void blockedActionsAreRefusedUnderTheLevel() {
        // Without levels, the craft, the equip, the obsidian break and the diamond-sword attack
        // are refused, naming Miner 5, Miner 3 and Hunter 5, while place, use and useitem go
        // through. After Miner 5 and Hunter 5 the same actions are done.
        String out = run("join Steve", "Steve craft diamond_pickaxe", "Steve equip mainhand diamond_pickaxe",
                "Steve break obsidian", "Steve place obsidian", "Steve use obsidian", "Steve attack diamond_sword",
                "Steve useitem diamond_sword", "/job admin set Steve miner 5", "/job admin set Steve hunter 5",
                "Steve craft diamond_pickaxe", "Steve equip mainhand diamond_pickaxe", "Steve break obsidian",
                "Steve attack diamond_sword");
        assertHas(out, "✖ Tu ne peux pas crafter ", "✖ Tu ne peux pas equiper ", "! Requis: Miner niveau 5",
                "✖ Tu ne peux pas casser ", "! Requis: Miner niveau 3", "[Steve] sound: minecraft:entity.villager.no",
                "craft minecraft:diamond_pickaxe x1: refused", "equip mainhand minecraft:diamond_pickaxe: refused",
                "break minecraft:obsidian: refused", "place minecraft:obsidian: done", "use minecraft:obsidian: done",
                "craft minecraft:diamond_pickaxe x1: done", "equip mainhand minecraft:diamond_pickaxe: done",
                "break minecraft:obsidian: done", "✖ Tu ne peux pas attaquer avec ", "! Requis: Hunter niveau 5",
                "attack minecraft:diamond_sword: refused", "useitem minecraft:diamond_sword: done",
                "attack minecraft:diamond_sword: done");
        // There is one refusal sound per refused action: the craft, the equip, the break and the
        // attack.
        assertEquals(4, count(out, "entity.villager.no"));
    }

    // With a rule of the mod's own registry that forbids using melons below Farmer level 5
    @Test
    void restrictedBlocksCannotBeUsedWithAnEmptyHandOrABlock() {
        // The rule is registered when the console reads "join Steve", once the mod is running. The
        // later run() on the same directory then reloads the saved placed-block data.
        String out = runWith("join Steve", GameActionsTest::forbidUsingMelons, "join Steve", "Steve use melon",
                "Steve place stone", "Steve use melon");
        assertEquals(2, count(out, "✖ Tu ne peux pas utiliser "));
        // the refused click with stone in hand placed nothing: only the placed stone is marked
        assertHas(run(), "Loaded 1 placed block entries");
    }

    /** Registers the rule in the running server, through the class loader that loaded the mod. */
    private static void forbidUsingMelons() {
        try {
            // Classes are looked up by name through the context class loader, the one that loaded
            // the mod, so the rule goes into the registry the running server uses. Static fields
            // are read with get(null).
            ClassLoader game = Thread.currentThread().getContextClassLoader();
            Class<?> manager = game.loadClass("fr.renvavel.professionsmod.blocking.BlockingManager");
            Class<?> job = game.loadClass("fr.renvavel.professionsmod.job.Job");
            Object use = game.loadClass("fr.renvavel.professionsmod.blocking.BlockedAction").getField("USE_BLOCK").get(null);
            // Calls registerBlockedBlock(block id, job, level, actions) on the singleton, with
            // melon, Farmer, level 5 and only the block-use action.
            manager.getMethod("registerBlockedBlock", String.class, job, int.class, Set.class).invoke(
                    manager.getMethod("getInstance").invoke(null), "minecraft:melon", job.getField("FARMER").get(null), 5, Set.of(use));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    void levelUpsGiveRewardsAndThePerkMessage() {
        // Level 4 needs 4 × 100 = 400 XP, so 399 plus one XP reaches level 5. That one XP comes
        // from the stone for the main Miner, or from the zombie for Hunter at the 0.5 rate.
        String out = run("join Steve", "/job admin set Steve miner 4 399", "/job admin setmain Steve miner",
                "Steve break stone", "Steve give arrow 32", "Steve give stone 2304", "/job admin set Steve hunter 4 399",
                "Steve kill zombie");
        // the inventory is full but for 32 arrows: the rest of the 64 reward arrows is dropped
        assertHas(out, "[Steve] chat: Level up! Miner is now level 5!", "[Steve] sound: minecraft:entity.player.levelup",
                "★ RECOMPENSES ★ Niveau 5 Miner:", "[Steve] chat: New perk unlocked: Night Vision!",
                "Level up! Hunter is now level 5!", "spawned: minecraft:iron_sword x1", "spawned: minecraft:arrow x32\n");
        assertLacks(out, "spawned: minecraft:iron_pickaxe", "spawned: minecraft:torch", "Rare Loot");
    }

    @Test
    void mainMinersGetNightVisionBelowY60() {
        // Alex reaches Miner 5 without choosing it as main job, and he never gets the effect.
        // Steve, the main miner, gets it with a duration of 600 and later exactly once with 400.
        String out = run("join Steve", "/job admin set Steve miner 5", "Steve /job choose miner", "tick 600",
                "join Alex", "/job admin set Alex miner 5", "Alex y 40", "Steve y 40", "tick 100");
        assertHas(out, "[Steve] effect: minecraft:night_vision 600",
                "Set Miner of Alex to level 5 with 0 XP.\n[Steve] effect: minecraft:night_vision 400");
        assertEquals(1, count(out, "night_vision 400"));
        assertLacks(out, "[Alex] effect");
    }

    @Test
    void xpIsScaledByMainJobAndBoosts() {
        // As main miner, iron ore gives 4, which is 3 × 1.5 truncated. The zombie gives Hunter 1
        // at the 0.5 rate. The x2 boost then doubles the truncated 4 to 8, not 3 × 1.5 × 2 = 9.
        String out = run("join Steve", "Steve /job choose miner", "Steve break iron_ore", "Steve kill zombie",
                "/job admin boost player Steve 2", "Steve break iron_ore");
        assertHas(out, "[Steve] actionbar: +4 Miner XP (main job)\n", "[Steve] actionbar: +1 Hunter XP\n",
                "[Steve] actionbar: +8 Miner XP (main job) (BOOST!)");
    }
}
