/*
 * Wires the mod into the Fabric server lifecycle: one onInitialize call registers every listener,
 * and the listeners later route server events into the job, blocking, reward and perk managers.
 * SERVER_STARTED prepares the manager singletons and the default rules. Player JOIN and DISCONNECT
 * bracket each player's cached job data. Block-break, kill, attack and use-item events pass
 * class_3222 players to the handlers. Two END_SERVER_TICK listeners run periodic perk ticks and
 * saves.
 */
package fr.renvavel.professionsmod;

import fr.renvavel.professionsmod.blocking.BlockingEventHandler;
import fr.renvavel.professionsmod.blocking.BlockingManager;
import fr.renvavel.professionsmod.command.JobCommand;
import fr.renvavel.professionsmod.config.ModConfig;
import fr.renvavel.professionsmod.data.PlacedBlockTracker;
import fr.renvavel.professionsmod.data.PlayerJobDataManager;
import fr.renvavel.professionsmod.economy.EconomyManager;
import fr.renvavel.professionsmod.event.BlockBreakHandler;
import fr.renvavel.professionsmod.event.EntityKillHandler;
import fr.renvavel.professionsmod.event.HarvestHandler;
import fr.renvavel.professionsmod.jobboard.QuestManager;
import fr.renvavel.professionsmod.perk.PerkManager;
import fr.renvavel.professionsmod.reward.RewardManager;

import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RinProfessions Mod - Main entry point
 */
public class ProfessionsMod implements ModInitializer {
    public static final String MOD_ID = "rinprofessions";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    // Counter for periodic tasks
    private static int tickCounter = 0;

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing RinProfessions");

        // Load config
        ModConfig.get();

        // Register commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // JobCommand.register runs each time Fabric fires the command callback, so commands
            // are added to whichever dispatcher is being built at that moment.
            JobCommand.register(dispatcher);
        });

        // Server lifecycle events
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            // Initialize all managers when server starts
            PlayerJobDataManager.init(server);
            // The managers are initialised only after the server exists, because init receives the
            // server instance. Until this callback runs, BlockingManager's maps are empty, so
            // every BlockingEventHandler check returns true. loadDefaults stores rules with map
            // put keyed by id, so a second server start in the same process overwrites the same
            // rules rather than duplicating them.
            EconomyManager.getInstance().init(server);
            QuestManager.getInstance().init(server);
            PlacedBlockTracker.getInstance().init(server);
            
            // Load default rules
            BlockingManager.getInstance().loadDefaults();
            RewardManager.getInstance().loadDefaults();
            
            LOGGER.info("RinProfessions data initialized");
        });

        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            // Shut down managers and clear cached data
            QuestManager.getInstance().shutdown();
            // Quest and economy shutdown run before the tracker and job-data caches are cleared,
            // so those managers still see the cached data while they shut down.
            EconomyManager.getInstance().shutdown();
            PlacedBlockTracker.getInstance().clear();
            PlayerJobDataManager.clear();
            
            LOGGER.info("RinProfessions data saved");
        });

        // Player connection events
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // A player's job data is loaded on join and unloaded on disconnect. Handlers that call
            // PlayerJobDataManager in between work on this per-player entry.
            PlayerJobDataManager.load(handler.field_14140);
            LOGGER.debug("Loaded job data for player: {}", handler.field_14140.method_5477().getString());
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            PlayerJobDataManager.unload(handler.field_14140);
            LOGGER.debug("Saved and unloaded job data for player: {}", handler.field_14140.method_5477().getString());
        });

        // Block break events
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            // Breakers that are not class_3222 instances get no job handling at all. Every
            // class_3222 break reaches onBlockBreak, whether or not the block is a crop.
            if (player instanceof class_3222 serverPlayer) {
                BlockBreakHandler.onBlockBreak(world, serverPlayer, pos, state, state.method_26204());
                
                // Check for crop harvest
                if (HarvestHandler.isCropBlock(state.method_26204())) {
                    // A crop broken before maturity counts only as an ordinary break; onHarvest is
                    // reached only when both the crop check and the maturity check pass.
                    if (HarvestHandler.isMatureCrop(state, state.method_26204())) {
                        // Compute the drops of the harvested crop
                        List<class_1799> drops = class_2248.method_9609(state, (class_3218) world, pos, blockEntity, player, player.method_6047());
                        // The drops are computed from the state and blockEntity passed with the
                        // event, not read back from the world at pos. The world is cast to
                        // class_3218, the type method_9609 and onHarvest expect.
                        HarvestHandler.onHarvest((class_3218) world, serverPlayer, pos, state, drops);
                    }
                }
            }
        });

        // Entity kill events
        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((world, entity, killedEntity) -> {
            EntityKillHandler.onEntityKill(world, entity, killedEntity);
        });

        // Attacking or using a blocked item is refused; only class_3222 players are checked
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // A refused attack returns class_1269.field_5814, and any other case returns
            // field_5811. A player that is not class_3222 is never checked.
            if (player instanceof class_3222 serverPlayer
                    && !BlockingEventHandler.canLeftClick(serverPlayer, player.method_5998(hand))) {
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });

        UseItemCallback.EVENT.register((player, world, hand) -> {
            class_1799 stack = player.method_5998(hand);
            if (player instanceof class_3222 serverPlayer && !BlockingEventHandler.canRightClick(serverPlayer, stack)) {
                // When canRightClick refuses, the same stack is returned via method_22431;
                // otherwise method_22430 wraps it unchanged.
                return class_1271.method_22431(stack);
            }
            return class_1271.method_22430(stack);
        });

        // Server tick for periodic tasks
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // tickCounter is static and counts END_SERVER_TICK calls. It reaches 100 on the 100th
            // call and resets to 0, so tickMinerPerk runs on calls 100, 200, 300 and so on, once
            // for each player in method_14571().
            tickCounter++;
            
            // Every 5 seconds (100 ticks): Apply miner perk effects
            if (tickCounter >= 100) {
                tickCounter = 0;
                for (class_3222 player : server.method_3760().method_14571()) {
                    PerkManager.tickMinerPerk(player);
                }
            }
        });

        // Periodic data saving (every 5 minutes)
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // This fires whenever method_3780() is an exact multiple of 6000 (0, 6000, 12000 …),
            // independent of tickCounter above.
            if (server.method_3780() % 6000 == 0) { // 5 minutes
                PlayerJobDataManager.saveAll();
                PlacedBlockTracker.getInstance().save();
            }
        });

        LOGGER.info("RinProfessions initialized successfully!");
    }
}
