/*
 * Registers the /job command tree with Brigadier and implements every branch as a static handler
 * that reads its arguments, delegates the real work to the job, discipline, quest, leaderboard,
 * economy and boost managers, and reports back through the command source. Player subcommands
 * first require the source's entity to be a class_3222 and stop with the players_only message
 * otherwise. Admin subcommands sit under one branch gated by method_9259(2) and mostly act on a
 * collection of selector-resolved targets. Handlers return 0 when they reject input and 1, or the
 * number of targets handled, otherwise; Brigadier uses that as the command result.
 */
package fr.renvavel.professionsmod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import fr.renvavel.professionsmod.boost.BoostManager;
import fr.renvavel.professionsmod.config.ModConfig;
import fr.renvavel.professionsmod.data.PlayerJobData;
import fr.renvavel.professionsmod.data.PlayerJobDataManager;
import fr.renvavel.professionsmod.discipline.Discipline;
import fr.renvavel.professionsmod.discipline.DisciplineManager;
import fr.renvavel.professionsmod.economy.EconomyManager;
import fr.renvavel.professionsmod.gui.JobMenuGui;
import fr.renvavel.professionsmod.job.Job;
import fr.renvavel.professionsmod.job.JobManager;
import fr.renvavel.professionsmod.job.JobProgress;
import fr.renvavel.professionsmod.jobboard.QuestManager;
import fr.renvavel.professionsmod.leaderboard.LeaderboardManager;

import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Commandes principales du mod Professions
 */
public class JobCommand {

    /**
     * Builds one literal root, "job", whose children are added with then(); a node with executes()
     * is a valid end point, so "/job discipline" alone lists disciplines while "/job discipline
     * unlock <name>" unlocks one. The root's own executes() makes a bare "/job" show help, and the
     * admin literal's executes() makes a bare "/job admin" show admin help. Several literals are
     * aliases for one handler: perk and perks, money and balance, discipline and disciplines,
     * quest and quests, and top, which shows the same board as "leaderboard total". The commands
     * only exist after this has run against the dispatcher.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Numeric bounds are enforced by the argument types while parsing, before any handler
        // runs: pay amount and admin add xp are at least 1, admin set level is 1 to 100, money set
        // accepts 0 and up, and boost duration is at least 1. Optional trailing arguments are
        // handled by giving each node its own executes(): "admin set" without xp calls adminSet
        // with 0, and a boost without duration passes -1, a value the parser can never produce, so
        // handlers can tell an omitted duration apart.
        dispatcher.register(
                class_2170.method_9247("job")
                        // /job choose <job>
                        .then(class_2170.method_9247("choose")
                                .then(class_2170.method_9244("job", StringArgumentType.word())
                                        .suggests(JobCommand::suggestJobs)
                                        .executes(JobCommand::chooseJob)))
                        // /job info
                        .then(class_2170.method_9247("info")
                                .executes(JobCommand::showInfo))
                        // /job xp
                        .then(class_2170.method_9247("xp")
                                .executes(JobCommand::showXp))
                        // /job perk or /job perks
                        .then(class_2170.method_9247("perk")
                                .executes(JobCommand::showPerks))
                        .then(class_2170.method_9247("perks")
                                .executes(JobCommand::showPerks))
                        // /job help
                        .then(class_2170.method_9247("help")
                                .executes(JobCommand::showHelp))
                        // /job menu
                        .then(class_2170.method_9247("menu")
                                .executes(JobCommand::openMenu))
                        // /job money or /job balance - Show balance
                        .then(class_2170.method_9247("money")
                                .executes(JobCommand::showBalance))
                        .then(class_2170.method_9247("balance")
                                .executes(JobCommand::showBalance))
                        // /job pay <player> <amount> - Pay another player
                        .then(class_2170.method_9247("pay")
                                .then(class_2170.method_9244("target", class_2186.method_9305())
                                        .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                                                .executes(JobCommand::payPlayer))))
                        // /job discipline - Manage disciplines
                        .then(class_2170.method_9247("discipline")
                                .executes(JobCommand::showDisciplines)
                                .then(class_2170.method_9247("unlock")
                                        .then(class_2170.method_9244("discipline", StringArgumentType.word())
                                                .suggests(JobCommand::suggestDisciplines)
                                                .executes(JobCommand::unlockDiscipline))))
                        .then(class_2170.method_9247("disciplines")
                                .executes(JobCommand::showDisciplines))
                        // /job quest - Quest commands
                        .then(class_2170.method_9247("quest")
                                .executes(JobCommand::showQuests)
                                .then(class_2170.method_9247("accept")
                                        .then(class_2170.method_9244("job", StringArgumentType.word())
                                                .suggests(JobCommand::suggestJobs)
                                                .executes(JobCommand::acceptQuest)))
                                .then(class_2170.method_9247("abandon")
                                        .then(class_2170.method_9244("job", StringArgumentType.word())
                                                .suggests(JobCommand::suggestJobs)
                                                .executes(JobCommand::abandonQuest)))
                                .then(class_2170.method_9247("list")
                                        .executes(JobCommand::showAvailableQuests)))
                        .then(class_2170.method_9247("quests")
                                .executes(JobCommand::showQuests))
                        // /job leaderboard - Leaderboard commands
                        .then(class_2170.method_9247("leaderboard")
                                .executes(JobCommand::showLeaderboardHelp)
                                .then(class_2170.method_9247("total")
                                        .executes(JobCommand::showLeaderboardTotal))
                                .then(class_2170.method_9247("job")
                                        .then(class_2170.method_9244("job", StringArgumentType.word())
                                                .suggests(JobCommand::suggestJobs)
                                                .executes(JobCommand::showLeaderboardJob)))
                                .then(class_2170.method_9247("money")
                                        .executes(JobCommand::showLeaderboardMoney))
                                .then(class_2170.method_9247("xp")
                                        .executes(JobCommand::showLeaderboardXp))
                                .then(class_2170.method_9247("quests")
                                        .executes(JobCommand::showLeaderboardQuests)))
                        // Shortcuts
                        .then(class_2170.method_9247("top")
                                .executes(JobCommand::showLeaderboardTotal))
                        // Sous-commandes admin
                        .then(class_2170.method_9247("admin")
                                .requires(source -> source.method_9259(2))
                                .then(class_2170.method_9247("set")
                                        .then(class_2170.method_9244("targets", class_2186.method_9308())
                                                .then(class_2170.method_9244("job", StringArgumentType.word())
                                                        .suggests(JobCommand::suggestJobs)
                                                        .then(class_2170.method_9244("level", IntegerArgumentType.integer(1, 100))
                                                                .executes(ctx -> adminSet(ctx, 0))
                                                                .then(class_2170.method_9244("xp", IntegerArgumentType.integer(0))
                                                                        .executes(ctx -> adminSet(ctx, IntegerArgumentType.getInteger(ctx, "xp"))))))))
                                .then(class_2170.method_9247("add")
                                        .then(class_2170.method_9244("targets", class_2186.method_9308())
                                                .then(class_2170.method_9244("job", StringArgumentType.word())
                                                        .suggests(JobCommand::suggestJobs)
                                                        .then(class_2170.method_9244("xp", IntegerArgumentType.integer(1))
                                                                .executes(JobCommand::adminAdd)))))
                                .then(class_2170.method_9247("remove")
                                        .then(class_2170.method_9244("targets", class_2186.method_9308())
                                                .then(class_2170.method_9244("job", StringArgumentType.word())
                                                        .suggests(JobCommand::suggestJobsWithAll)
                                                        .executes(JobCommand::adminRemove))))
                                .then(class_2170.method_9247("reset")
                                        .then(class_2170.method_9244("targets", class_2186.method_9308())
                                                .executes(JobCommand::adminReset)))
                                .then(class_2170.method_9247("setmain")
                                        .then(class_2170.method_9244("targets", class_2186.method_9308())
                                                .then(class_2170.method_9244("job", StringArgumentType.word())
                                                        .suggests(JobCommand::suggestJobsWithNone)
                                                        .executes(JobCommand::adminSetMain))))
                                .then(class_2170.method_9247("info")
                                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                                .executes(JobCommand::adminInfo)))
                                .then(class_2170.method_9247("reload")
                                        .executes(JobCommand::adminReload))
                                // Admin money commands
                                .then(class_2170.method_9247("money")
                                        .then(class_2170.method_9247("set")
                                                .then(class_2170.method_9244("targets", class_2186.method_9308())
                                                        .then(class_2170.method_9244("amount", IntegerArgumentType.integer(0))
                                                                .executes(JobCommand::adminMoneySet))))
                                        .then(class_2170.method_9247("add")
                                                .then(class_2170.method_9244("targets", class_2186.method_9308())
                                                        .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                                                                .executes(JobCommand::adminMoneyAdd))))
                                        .then(class_2170.method_9247("remove")
                                                .then(class_2170.method_9244("targets", class_2186.method_9308())
                                                        .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                                                                .executes(JobCommand::adminMoneyRemove)))))
                                // Admin boost commands
                                .then(class_2170.method_9247("boost")
                                        .then(class_2170.method_9247("player")
                                                .then(class_2170.method_9244("targets", class_2186.method_9308())
                                                        .then(class_2170.method_9244("multiplier", StringArgumentType.word())
                                                                .executes(ctx -> adminBoostPlayer(ctx, -1))
                                                                .then(class_2170.method_9244("duration", IntegerArgumentType.integer(1))
                                                                        .executes(ctx -> adminBoostPlayer(ctx, IntegerArgumentType.getInteger(ctx, "duration")))))))
                                        .then(class_2170.method_9247("global")
                                                .then(class_2170.method_9244("multiplier", StringArgumentType.word())
                                                        .executes(ctx -> adminBoostGlobal(ctx, -1))
                                                        .then(class_2170.method_9244("duration", IntegerArgumentType.integer(1))
                                                                .executes(ctx -> adminBoostGlobal(ctx, IntegerArgumentType.getInteger(ctx, "duration"))))))
                                        .then(class_2170.method_9247("remove")
                                                .then(class_2170.method_9247("player")
                                                        .then(class_2170.method_9244("targets", class_2186.method_9308())
                                                                .executes(JobCommand::adminBoostRemovePlayer)))
                                                .then(class_2170.method_9247("global")
                                                        .executes(JobCommand::adminBoostRemoveGlobal)))
                                        .then(class_2170.method_9247("info")
                                                .executes(JobCommand::adminBoostInfo)))
                                .executes(JobCommand::showAdminHelp))
                        .executes(JobCommand::showHelp)
        );
    }

    // ==================== SUGGESTIONS ====================

    private static CompletableFuture<Suggestions> suggestJobs(CommandContext<class_2168> context, SuggestionsBuilder builder) {
        // Matching is case-insensitive and compares the typed prefix against three names per job:
        // the enum constant name, the display name and the French name. Whichever one matches, the
        // suggestion is always the lowercase constant name, so typing the start of a French name
        // completes to the constant, e.g. a job matched only through its French name still inserts
        // its lowercase enum name. When nothing has been typed yet, remaining is empty, every
        // string starts with it, and every job is suggested.
        String remaining = builder.getRemaining().toLowerCase();
        for (Job job : Job.values()) {
            // The three tests are joined with ||, so a job matching on more than one name is still
            // suggested once, since suggest is reached once per loop pass.
            if (job.name().toLowerCase().startsWith(remaining) ||
                    job.getDisplayName().toLowerCase().startsWith(remaining) ||
                    job.getFrenchName().toLowerCase().startsWith(remaining)) {
                builder.suggest(job.name().toLowerCase());
            }
        }
        // Suggestions are computed synchronously; buildFuture wraps what has been collected into
        // an already finished future.
        return builder.buildFuture();
    }

    /**
     * Completion for "admin remove", which also accepts the word "all". Unlike suggestJobs, jobs
     * are matched only on the lowercase constant name, not on display or French names.
     */
    private static CompletableFuture<Suggestions> suggestJobsWithAll(CommandContext<class_2168> context, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase();
        // The test runs backwards from the job loop: the fixed word must start with what was
        // typed, so "" and "al" offer "all" while "alls" does not. "all" is added before the jobs.
        if ("all".startsWith(remaining)) {
            builder.suggest("all");
        }
        // An empty prefix here offers "all" plus every job constant.
        for (Job job : Job.values()) {
            if (job.name().toLowerCase().startsWith(remaining)) {
                builder.suggest(job.name().toLowerCase());
            }
        }
        return builder.buildFuture();
    }

    /**
     * Completion for "admin setmain", where "none" clears the main job; matched the same way as
     * the "all" variant, with "none" offered ahead of the job names.
     */
    private static CompletableFuture<Suggestions> suggestJobsWithNone(CommandContext<class_2168> context, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase();
        // "n", "no" or nothing typed offers "none"; a job whose lowercase name also starts with
        // the prefix is offered alongside it.
        if ("none".startsWith(remaining)) {
            builder.suggest("none");
        }
        for (Job job : Job.values()) {
            if (job.name().toLowerCase().startsWith(remaining)) {
                builder.suggest(job.name().toLowerCase());
            }
        }
        return builder.buildFuture();
    }

    // Suggest disciplines of the player's main job
    private static CompletableFuture<Suggestions> suggestDisciplines(CommandContext<class_2168> context, SuggestionsBuilder builder) {
        // Offers only the disciplines that Discipline.getForJob returns for the sender's main job,
        // matched by lowercase constant name.
        String remaining = builder.getRemaining().toLowerCase();
        class_2168 source = context.getSource();
        // A source whose entity is not a class_3222, or a player with no main job, gets an empty
        // suggestion list rather than an error; unlockDiscipline itself still accepts any
        // discipline name typed by hand.
        if (source.method_9228() instanceof class_3222 player) {
            // Data is fetched through getOrCreate, the same call every handler in this class uses
            // to reach a player's PlayerJobData.
            PlayerJobData data = PlayerJobDataManager.getOrCreate(player);
            Job mainJob = data.getMainJob();
            if (mainJob != null) {
                for (Discipline disc : Discipline.getForJob(mainJob)) {
                    if (disc.name().toLowerCase().startsWith(remaining)) {
                        builder.suggest(disc.name().toLowerCase());
                    }
                }
            }
        }
        return builder.buildFuture();
    }

    // ==================== COMMANDES JOUEUR ====================

    private static int chooseJob(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        // Pattern-matching instanceof both tests and binds the player; a source with no entity,
        // where method_9228 gives null, fails the test too, so it gets the players_only message
        // and result 0.
        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43471("command.professionsmod.players_only"));
            return 0;
        }

        // The argument is a Brigadier word, so it cannot contain spaces; its case and spelling are
        // left for Job.fromString to interpret.
        String jobName = StringArgumentType.getString(context, "job");
        Job job = Job.fromString(jobName);

        // An unresolvable name sends two messages, the unknown_job text with the typed word and
        // then the available_jobs text, and stops with 0 so no state changes.
        if (job == null) {
            source.method_9213(class_2561.method_43469("command.professionsmod.unknown_job", jobName));
            source.method_9213(class_2561.method_43471("command.professionsmod.available_jobs"));
            return 0;
        }

        // Nothing comes back from setMainJob here, so the handler returns 1 whenever the job name
        // resolved, regardless of what setMainJob decided.
        JobManager.setMainJob(player, job);
        return 1;
    }

    /**
     * "/job info": delegates the whole display to JobManager.showJobInfo after the player check.
     */
    private static int showInfo(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43471("command.professionsmod.players_only"));
            return 0;
        }

        JobManager.showJobInfo(player);
        return 1;
    }

    /**
     * "/job xp": delegates to JobManager.showRecentXp; this class keeps no record of recent gains
     * itself.
     */
    private static int showXp(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43471("command.professionsmod.players_only"));
            return 0;
        }

        JobManager.showRecentXp(player);
        return 1;
    }

    /**
     * Shared by the "perk" and "perks" literals; the display comes from JobManager.showJobPerks.
     */
    private static int showPerks(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43471("command.professionsmod.players_only"));
            return 0;
        }

        JobManager.showJobPerks(player);
        return 1;
    }

    /**
     * Prints the player help page as a fixed sequence of lines. It has no player check, so a
     * console source can read it too. Each entry is a command text in one color with a translated
     * description appended in another through method_10852; section headers use method_27695 with
     * two formatting values. Every line is sent with false as the second method_9226 argument.
     * Lines are passed as suppliers, so the text object is built by the source when it sends it.
     */
    private static int showHelp(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        // Header for the basic commands: choose, info, xp, perk and menu follow in that order.
        source.method_9226(() -> class_2561.method_43471("command.professionsmod.help.header")
                .method_27695(class_124.field_1065, class_124.field_1067), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.help.choose.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.help.choose.desc")
                        .method_27692(class_124.field_1068)), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.help.info.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.help.info.desc")
                        .method_27692(class_124.field_1068)), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.help.xp.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.help.xp.desc")
                        .method_27692(class_124.field_1068)), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.help.perk.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.help.perk.desc")
                        .method_27692(class_124.field_1068)), false);

        // /job menu command
        source.method_9226(() -> class_2561.method_43471("command.professionsmod.help.menu.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.help.menu.desc")
                        .method_27692(class_124.field_1068)), false);

        // The method_43473 text sent between sections acts as a spacer before the money section.
        source.method_9226(() -> class_2561.method_43473(), false);

        // Économie - Money commands
        source.method_9226(() -> class_2561.method_43471("command.professionsmod.help.money_header")
                .method_27695(class_124.field_1065, class_124.field_1067), false);

        // The money entry documents both the money and balance literals, which share showBalance.
        source.method_9226(() -> class_2561.method_43471("command.professionsmod.help.money.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.help.money.desc")
                        .method_27692(class_124.field_1068)), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.help.pay.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.help.pay.desc")
                        .method_27692(class_124.field_1068)), false);

        // Separator before the discipline section, whose header uses field_1076 instead of the
        // field_1065 used by the first two.
        source.method_9226(() -> class_2561.method_43473(), false);

        // Disciplines
        source.method_9226(() -> class_2561.method_43471("command.professionsmod.help.disciplines_header")
                .method_27695(class_124.field_1076, class_124.field_1067), false);

        // One entry covers listing and one covers unlocking, matching the two end points of the
        // discipline branch.
        source.method_9226(() -> class_2561.method_43471("command.professionsmod.help.discipline.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.help.discipline.desc")
                        .method_27692(class_124.field_1068)), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.help.discipline_unlock.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.help.discipline_unlock.desc")
                        .method_27692(class_124.field_1068)), false);

        // Separator before the quest section.
        source.method_9226(() -> class_2561.method_43473(), false);

        // Quêtes
        source.method_9226(() -> class_2561.method_43471("command.professionsmod.help.quests_header")
                .method_27695(class_124.field_1075, class_124.field_1067), false);

        // Four quest entries follow, one per end point of the quest branch: list shown quests,
        // accept, abandon and list available.
        source.method_9226(() -> class_2561.method_43471("command.professionsmod.help.quest.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.help.quest.desc")
                        .method_27692(class_124.field_1068)), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.help.quest_accept.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.help.quest_accept.desc")
                        .method_27692(class_124.field_1068)), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.help.quest_abandon.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.help.quest_abandon.desc")
                        .method_27692(class_124.field_1068)), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.help.quest_list.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.help.quest_list.desc")
                        .method_27692(class_124.field_1068)), false);

        // Separator before the leaderboard section.
        source.method_9226(() -> class_2561.method_43473(), false);

        // Classements
        source.method_9226(() -> class_2561.method_43471("command.professionsmod.help.leaderboards_header")
                .method_27695(class_124.field_1060, class_124.field_1067), false);

        // The leaderboard entry covers the "leaderboard" subtree; top gets its own entry because
        // it is a separate literal at root level.
        source.method_9226(() -> class_2561.method_43471("command.professionsmod.help.leaderboard.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.help.leaderboard.desc")
                        .method_27692(class_124.field_1068)), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.help.top.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.help.top.desc")
                        .method_27692(class_124.field_1068)), false);

        // Aide admin si OP
        if (source.method_9259(2)) {
            // Shown only when method_9259(2) passes, the same predicate that gates the admin
            // branch, so the admin pointer appears only for sources that can run it.
            source.method_9226(() -> class_2561.method_43473(), false);
            source.method_9226(() -> class_2561.method_43471("command.professionsmod.help.admin.cmd")
                    .method_27692(class_124.field_1061)
                    .method_10852(class_2561.method_43471("command.professionsmod.help.admin.desc")
                            .method_27692(class_124.field_1068)), false);
        }

        // Separator before the closing list of job names.
        source.method_9226(() -> class_2561.method_43473(), false);
        // The job names and colors here are written out per constant, not looped over
        // Job.values(), so this line lists exactly MINER, FARMER, HUNTER and ARTISAN, each in the
        // color getColor returns for it.
        source.method_9226(() -> class_2561.method_43471("command.professionsmod.help.jobs_label")
                .method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470("miner").method_27692(Job.MINER.getColor()))
                .method_10852(class_2561.method_43470(", "))
                .method_10852(class_2561.method_43470("farmer").method_27692(Job.FARMER.getColor()))
                .method_10852(class_2561.method_43470(", "))
                .method_10852(class_2561.method_43470("hunter").method_27692(Job.HUNTER.getColor()))
                .method_10852(class_2561.method_43470(", "))
                .method_10852(class_2561.method_43470("artisan").method_27692(Job.ARTISAN.getColor())), false);

        // Help always succeeds; it changes no state.
        return 1;
    }

    // ==================== COMMANDES JOB MENU ====================

    private static int openMenu(CommandContext<class_2168> context) {
        // "/job menu": opens the JobMenuGui screen at its MAIN menu type; any navigation after
        // that belongs to JobMenuGui.
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43471("command.professionsmod.players_only"));
            return 0;
        }

        // The menu type is fixed, so this command always lands on the top-level menu.
        JobMenuGui.openMenu(player, JobMenuGui.MenuType.MAIN);
        return 1;
    }

    // ==================== COMMANDES ÉCONOMIE ====================

    /**
     * Affiche le solde du joueur
     */
    private static int showBalance(CommandContext<class_2168> context) {
        // Shared by the money and balance literals.
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43471("command.professionsmod.players_only"));
            return 0;
        }

        // The balance is read once into a local; the message supplier captures that value, so the
        // shown amount is the one read here even if the supplier runs later.
        double balance = EconomyManager.getInstance().getBalance(player);

        // The balance text is made with method_43470 from EconomyManager.format, so its look comes
        // from the economy manager, not from a translation key; only the label in front is
        // translated.
        source.method_9226(() -> class_2561.method_43471("command.professionsmod.balance")
                .method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470(EconomyManager.getInstance().format(balance))
                        .method_27695(class_124.field_1054, class_124.field_1067)), false);
        return 1;
    }

    /**
     * Envoie de l'argent à un autre joueur
     */
    private static int payPlayer(CommandContext<class_2168> context) throws CommandSyntaxException {
        // "/job pay <target> <amount>": moves money from the sender to one other online player
        // through EconomyManager.transfer and informs both sides. The throws clause covers the
        // selector lookup, whose exception goes back to Brigadier as a command error.
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 sender)) {
            source.method_9213(class_2561.method_43471("command.professionsmod.players_only"));
            return 0;
        }

        // method_9315 resolves the selector to exactly one player; a selector matching nobody or
        // several players throws before anything is paid.
        class_3222 target = class_2186.method_9315(context, "target");
        // At least 1 by the argument type, so zero or negative transfers never reach transfer.
        int amount = IntegerArgumentType.getInteger(context, "amount");

        // Comparing the method_5667 values of both players rejects paying oneself before any money
        // moves, e.g. "/job pay @s 10" ends here with cant_pay_self and 0.
        if (target.method_5667().equals(sender.method_5667())) {
            source.method_9213(class_2561.method_43471("command.professionsmod.cant_pay_self"));
            return 0;
        }

        // transfer reports only a boolean; every false result is shown as insufficient_funds,
        // whatever the economy manager's reason for refusing.
        boolean success = EconomyManager.getInstance().transfer(sender, target, amount);

        if (success) {
            // Formatted once and reused in both messages so payer and receiver see the same text
            // for the amount.
            String formattedAmount = EconomyManager.getInstance().format(amount);

            // Message au payeur
            source.method_9226(() -> class_2561.method_43469("command.professionsmod.pay_sent",
                    class_2561.method_43470(formattedAmount).method_27692(class_124.field_1054),
                    target.method_5477().getString()).method_27692(class_124.field_1060), false);

            // Message au receveur
            target.method_7353(class_2561.method_43469("command.professionsmod.pay_received",
                    class_2561.method_43470(formattedAmount).method_27692(class_124.field_1054),
                    sender.method_5477().getString()).method_27692(class_124.field_1060), false);
            // Only a completed transfer returns 1; the sender got pay_sent through the source and
            // the target got pay_received through method_7353.
            return 1;
        } else {
            // A refused transfer sends only this message and no notice to the target.
            source.method_9213(class_2561.method_43471("command.professionsmod.insufficient_funds"));
            return 0;
        }
    }

    // ==================== COMMANDES DISCIPLINES ====================

    private static int showDisciplines(CommandContext<class_2168> context) {
        // Shared by the discipline and disciplines literals; the list is produced by
        // DisciplineManager.showDisciplines.
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43471("command.professionsmod.players_only"));
            return 0;
        }

        DisciplineManager.showDisciplines(player);
        return 1;
    }

    private static int unlockDiscipline(CommandContext<class_2168> context) {
        // "/job discipline unlock <name>": finds the discipline, asks DisciplineManager.unlock,
        // and on refusal works out a specific reason from the player's data.
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43471("command.professionsmod.players_only"));
            return 0;
        }

        // Any word is accepted here, not only the suggested ones, so the lookup below must cope
        // with arbitrary text.
        String discName = StringArgumentType.getString(context, "discipline");
        Discipline discipline = null;

        // Linear search over every Discipline constant with equalsIgnoreCase, so "Foo", "foo" and
        // "FOO" all match a constant named FOO. It searches all jobs' disciplines, not only the
        // main job's, so another job's discipline resolves here and is refused later with the
        // wrong_job message.
        for (Discipline d : Discipline.values()) {
            if (d.name().equalsIgnoreCase(discName)) {
                discipline = d;
                break;
            }
        }

        // Only a name matching no constant at all reaches this message, and the method stops with
        // 0.
        if (discipline == null) {
            source.method_9213(class_2561.method_43469("command.professionsmod.unknown_discipline", discName));
            return 0;
        }

        // unlock returns only a boolean, so when it refuses, the checks below infer why from
        // PlayerJobData.
        boolean success = DisciplineManager.unlock(player, discipline);
        if (!success) {
            // Feedback spécifique
            PlayerJobData data = PlayerJobDataManager.getOrCreate(player);
            // Checked in a fixed order: already owned first, then a main job differing from the
            // discipline's parent job, and otherwise the level requirement. Because the order is
            // fixed, a discipline the player already has reports already_unlocked even if the main
            // job has since changed. A player with no main job has getMainJob() returning null,
            // which differs from any parent job, so they get wrong_job.
            if (data.hasDiscipline(discipline)) {
                source.method_9213(class_2561.method_43471("command.professionsmod.discipline.already_unlocked"));
            } else if (data.getMainJob() != discipline.getParentJob()) {
                // The parent job is shown through its translation key so its name appears in the
                // reader's language.
                source.method_9213(class_2561.method_43469("command.professionsmod.discipline.wrong_job",
                        class_2561.method_43471(discipline.getParentJob().getTranslationKey())));
            } else {
                // Every other refusal falls to this branch and is reported as a level shortfall,
                // quoting getRequiredJobLevel and the parent job's name.
                source.method_9213(class_2561.method_43469("command.professionsmod.discipline.level_required",
                        String.valueOf(discipline.getRequiredJobLevel()),
                        class_2561.method_43471(discipline.getParentJob().getTranslationKey())));
            }
        }
        // The result follows unlock directly: 1 when it succeeded, 0 when one of the messages
        // above was sent.
        return success ? 1 : 0;
    }

    // ==================== COMMANDES QUÊTES ====================

    private static int showQuests(CommandContext<class_2168> context) {
        // Shared by the quest and quests literals; QuestManager's singleton renders the player's
        // quests.
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43471("command.professionsmod.players_only"));
            return 0;
        }

        QuestManager.getInstance().showQuests(player);
        return 1;
    }

    /**
     * "/job quest accept <job>": validates the job word and hands the job to
     * QuestManager.acceptQuest.
     */
    private static int acceptQuest(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43471("command.professionsmod.players_only"));
            return 0;
        }

        String jobName = StringArgumentType.getString(context, "job");
        Job job = Job.fromString(jobName);

        // An unresolved job sends only the unknown_job message here, without the available_jobs
        // line that chooseJob adds.
        if (job == null) {
            source.method_9213(class_2561.method_43469("command.professionsmod.unknown_job", jobName));
            return 0;
        }

        // Whatever acceptQuest decides is not reported back, so the command result is 1 once the
        // job name resolved.
        QuestManager.getInstance().acceptQuest(player, job);
        return 1;
    }

    /**
     * "/job quest abandon <job>": the same validation as accepting, then
     * QuestManager.abandonQuest.
     */
    private static int abandonQuest(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43471("command.professionsmod.players_only"));
            return 0;
        }

        String jobName = StringArgumentType.getString(context, "job");
        Job job = Job.fromString(jobName);

        if (job == null) {
            source.method_9213(class_2561.method_43469("command.professionsmod.unknown_job", jobName));
            return 0;
        }

        // As with accepting, the result is 1 whenever the job resolved.
        QuestManager.getInstance().abandonQuest(player, job);
        return 1;
    }

    /**
     * "/job quest list": shows quests the player may still take, via
     * QuestManager.showAvailableQuests.
     */
    private static int showAvailableQuests(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43471("command.professionsmod.players_only"));
            return 0;
        }

        QuestManager.getInstance().showAvailableQuests(player);
        return 1;
    }

    // ==================== COMMANDES CLASSEMENT ====================

    private static int showLeaderboardHelp(CommandContext<class_2168> context) {
        // Runs for a bare "/job leaderboard"; despite the handler's name it calls
        // showAllLeaderboards, so it displays the boards themselves rather than usage text.
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43471("command.professionsmod.players_only"));
            return 0;
        }

        LeaderboardManager.getInstance().showAllLeaderboards(player);
        return 1;
    }

    /**
     * Shared by "leaderboard total" and the root-level "top" literal. The job argument is null
     * because the TOTAL_LEVEL board is not tied to one job.
     */
    private static int showLeaderboardTotal(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43471("command.professionsmod.players_only"));
            return 0;
        }

        LeaderboardManager.getInstance().showLeaderboard(player, LeaderboardManager.LeaderboardType.TOTAL_LEVEL, null);
        return 1;
    }

    /**
     * The only board type that takes a job: JOB_LEVEL with the resolved Job, after the same
     * unknown_job check used elsewhere.
     */
    private static int showLeaderboardJob(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43471("command.professionsmod.players_only"));
            return 0;
        }

        String jobName = StringArgumentType.getString(context, "job");
        Job job = Job.fromString(jobName);

        if (job == null) {
            source.method_9213(class_2561.method_43469("command.professionsmod.unknown_job", jobName));
            return 0;
        }

        // The type and job are passed together; the board types that ignore a job get null.
        LeaderboardManager.getInstance().showLeaderboard(player, LeaderboardManager.LeaderboardType.JOB_LEVEL, job);
        return 1;
    }

    private static int showLeaderboardMoney(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43471("command.professionsmod.players_only"));
            return 0;
        }

        // MONEY board; no job argument applies.
        LeaderboardManager.getInstance().showLeaderboard(player, LeaderboardManager.LeaderboardType.MONEY, null);
        return 1;
    }

    private static int showLeaderboardXp(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43471("command.professionsmod.players_only"));
            return 0;
        }

        // XP_EARNED board; no job argument applies.
        LeaderboardManager.getInstance().showLeaderboard(player, LeaderboardManager.LeaderboardType.XP_EARNED, null);
        return 1;
    }

    private static int showLeaderboardQuests(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43471("command.professionsmod.players_only"));
            return 0;
        }

        // QUESTS_COMPLETED board; no job argument applies.
        LeaderboardManager.getInstance().showLeaderboard(player, LeaderboardManager.LeaderboardType.QUESTS_COMPLETED, null);
        return 1;
    }

    // ==================== COMMANDES ADMIN ====================

    private static int showAdminHelp(CommandContext<class_2168> context) {
        // Reached by a bare "/job admin", so the method_9259(2) requirement has already passed;
        // there is no player check, and a console source can read it. It lists progress commands
        // first, then money, then boost, each entry being a command text with a translated
        // description appended.
        class_2168 source = context.getSource();

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.help.header")
                .method_27695(class_124.field_1061, class_124.field_1067), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.help.set.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.admin.help.set.desc")
                        .method_27692(class_124.field_1068)), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.help.add.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.admin.help.add.desc")
                        .method_27692(class_124.field_1068)), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.help.remove.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.admin.help.remove.desc")
                        .method_27692(class_124.field_1068)), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.help.reset.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.admin.help.reset.desc")
                        .method_27692(class_124.field_1068)), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.help.setmain.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.admin.help.setmain.desc")
                        .method_27692(class_124.field_1068)), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.help.info.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.admin.help.info.desc")
                        .method_27692(class_124.field_1068)), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.help.reload.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.admin.help.reload.desc")
                        .method_27692(class_124.field_1068)), false);

        // Money admin commands
        source.method_9226(() -> class_2561.method_43473(), false);
        // Money section header, styled like the player help's money header.
        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.help.money_header")
                .method_27695(class_124.field_1065, class_124.field_1067), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.help.money_set.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.admin.help.money_set.desc")
                        .method_27692(class_124.field_1068)), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.help.money_add.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.admin.help.money_add.desc")
                        .method_27692(class_124.field_1068)), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.help.money_remove.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.admin.help.money_remove.desc")
                        .method_27692(class_124.field_1068)), false);

        // Boost admin commands
        source.method_9226(() -> class_2561.method_43473(), false);
        // Boost section header.
        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.help.boost_header")
                .method_27695(class_124.field_1076, class_124.field_1067), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.help.boost_player.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.admin.help.boost_player.desc")
                        .method_27692(class_124.field_1068)), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.help.boost_global.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.admin.help.boost_global.desc")
                        .method_27692(class_124.field_1068)), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.help.boost_remove.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.admin.help.boost_remove.desc")
                        .method_27692(class_124.field_1068)), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.help.boost_info.cmd")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43471("command.professionsmod.admin.help.boost_info.desc")
                        .method_27692(class_124.field_1068)), false);

        // The two closing hint lines explain the multiplier and duration arguments; they are not
        // tied to a single entry.
        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.help.mult_hint")
                .method_27692(class_124.field_1080), false);

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.help.duration_hint")
                .method_27692(class_124.field_1080), false);

        // Help always succeeds and changes nothing.
        return 1;
    }

    private static int adminReload(CommandContext<class_2168> context) {
        // "/job admin reload": re-reads the configuration through ModConfig.reload. There is no
        // failure branch, so the success message follows whenever reload returns normally. Its
        // second method_9226 argument is true, as in the other admin handlers that change state.
        class_2168 source = context.getSource();

        // Recharge la configuration
        ModConfig.reload();

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.reload.success")
                .method_27692(class_124.field_1060), true);
        return 1;
    }

    private static int adminSet(CommandContext<class_2168> context, int xp) throws CommandSyntaxException {
        // "/job admin set <targets> <job> <level> [xp]": writes level and xp straight onto each
        // target's JobProgress and saves that target. The xp parameter is 0 when the optional
        // argument was omitted. Targets are resolved before the job name is checked, so an empty
        // or invalid selector ends the command before the job word is looked at.
        class_2168 source = context.getSource();
        Collection<class_3222> targets = class_2186.method_9312(context, "targets");
        String jobName = StringArgumentType.getString(context, "job");
        // Already limited to 1 to 100 by the argument type; xp is only known to be 0 or more, and
        // nothing here compares it with the level.
        int level = IntegerArgumentType.getInteger(context, "level");

        Job job = Job.fromString(jobName);
        // One unknown job word aborts the whole command before any target is touched.
        if (job == null) {
            source.method_9213(class_2561.method_43469("command.professionsmod.unknown_job", jobName));
            return 0;
        }

        for (class_3222 target : targets) {
            PlayerJobData data = PlayerJobDataManager.getOrCreate(target);
            JobProgress progress = data.getProgress(job);
            // Level and xp go straight to JobProgress, not through JobManager.addXpDirect as
            // adminAdd does, so nothing in this handler reacts to the new values; e.g. level 5
            // with xp 0 stores exactly those two numbers.
            progress.setLevel(level);
            progress.setXp(xp);
            // Saved per target inside the loop, so each player's data is written right after it
            // changes.
            PlayerJobDataManager.save(target);

            // The lambda captures this pass's target; an enhanced-for variable is effectively
            // final per pass, so each message names its own player.
            source.method_9226(() -> class_2561.method_43469("command.professionsmod.admin.set.success",
                    class_2561.method_43471(job.getTranslationKey()).method_27692(job.getColor()),
                    target.method_5477().getString(),
                    String.valueOf(level),
                    String.valueOf(xp)).method_27692(class_124.field_1060), true);
        }

        // Returns how many players the selector matched, e.g. 3 for a selector hitting three
        // online players.
        return targets.size();
    }

    private static int adminAdd(CommandContext<class_2168> context) throws CommandSyntaxException {
        // "/job admin add <targets> <job> <xp>": gives each target xp through
        // JobManager.addXpDirect; xp is at least 1 by the argument type.
        class_2168 source = context.getSource();
        Collection<class_3222> targets = class_2186.method_9312(context, "targets");
        String jobName = StringArgumentType.getString(context, "job");
        int xpAmount = IntegerArgumentType.getInteger(context, "xp");

        Job job = Job.fromString(jobName);
        if (job == null) {
            source.method_9213(class_2561.method_43469("command.professionsmod.unknown_job", jobName));
            return 0;
        }

        for (class_3222 target : targets) {
            // Unlike adminSet, this handler neither edits JobProgress itself nor calls
            // PlayerJobDataManager.save; everything happens inside addXpDirect.
            JobManager.addXpDirect(target, job, xpAmount);

            // The message reports the requested amount, not anything addXpDirect computed.
            source.method_9226(() -> class_2561.method_43469("command.professionsmod.admin.add.success",
                    String.valueOf(xpAmount),
                    class_2561.method_43471(job.getTranslationKey()).method_27692(job.getColor()),
                    target.method_5477().getString()).method_27692(class_124.field_1060), true);
        }

        // One count per target, e.g. 1 for a single name.
        return targets.size();
    }

    private static int adminRemove(CommandContext<class_2168> context) throws CommandSyntaxException {
        // "/job admin remove <targets> <job|all>": puts the named job, or every job, back to level
        // 1 with 0 xp. The main job is left as it was; only adminReset clears it.
        class_2168 source = context.getSource();
        Collection<class_3222> targets = class_2186.method_9312(context, "targets");
        String jobName = StringArgumentType.getString(context, "job");

        // The special word is tested before Job.fromString, ignoring case, so "all", "ALL" and
        // "All" select every job and never reach the job lookup.
        boolean all = jobName.equalsIgnoreCase("all");
        Job job = all ? null : Job.fromString(jobName);

        // With all true, job is deliberately null and the loop below never reads it; the null is
        // treated as an error only when all is false.
        if (!all && job == null) {
            source.method_9213(class_2561.method_43469("command.professionsmod.unknown_job", jobName));
            return 0;
        }

        for (class_3222 target : targets) {
            PlayerJobData data = PlayerJobDataManager.getOrCreate(target);

            if (all) {
                // Every constant of Job is reset, so jobs added to the enum are covered
                // automatically.
                for (Job j : Job.values()) {
                    JobProgress progress = data.getProgress(j);
                    progress.setLevel(1);
                    progress.setXp(0);
                }
                source.method_9226(() -> class_2561.method_43469("command.professionsmod.admin.remove.all",
                        target.method_5477().getString()).method_27692(class_124.field_1060), true);
            } else {
                // The single-job path touches only that job's JobProgress.
                JobProgress progress = data.getProgress(job);
                progress.setLevel(1);
                progress.setXp(0);
                source.method_9226(() -> class_2561.method_43469("command.professionsmod.admin.remove.one",
                        class_2561.method_43471(job.getTranslationKey()).method_27692(job.getColor()),
                        target.method_5477().getString()).method_27692(class_124.field_1060), true);
            }

            // Saved once per target after either branch, so an "all" reset is written in one save.
            PlayerJobDataManager.save(target);
        }

        // Number of players processed.
        return targets.size();
    }

    private static int adminReset(CommandContext<class_2168> context) throws CommandSyntaxException {
        // "/job admin reset <targets>": clears the main job and puts every job at level 1 with 0
        // xp, then saves. It is the only handler in this class that clears the main job and resets
        // progress together.
        class_2168 source = context.getSource();
        Collection<class_3222> targets = class_2186.method_9312(context, "targets");

        for (class_3222 target : targets) {
            PlayerJobData data = PlayerJobDataManager.getOrCreate(target);
            // Cleared before the progress loop; both changes reach storage through the single save
            // below.
            data.setMainJob(null);

            for (Job job : Job.values()) {
                JobProgress progress = data.getProgress(job);
                progress.setLevel(1);
                progress.setXp(0);
            }

            PlayerJobDataManager.save(target);

            source.method_9226(() -> class_2561.method_43469("command.professionsmod.admin.reset.success",
                    target.method_5477().getString()).method_27692(class_124.field_1060), true);
        }

        // Number of players reset.
        return targets.size();
    }

    private static int adminSetMain(CommandContext<class_2168> context) throws CommandSyntaxException {
        // "/job admin setmain <targets> <job|none>": writes the main job straight into
        // PlayerJobData, bypassing JobManager.setMainJob, which chooseJob uses. "none", in any
        // case, stores null and clears the main job.
        class_2168 source = context.getSource();
        Collection<class_3222> targets = class_2186.method_9312(context, "targets");
        String jobName = StringArgumentType.getString(context, "job");

        boolean none = jobName.equalsIgnoreCase("none");
        // Like "all" in adminRemove, the special word is checked first, so fromString only ever
        // sees real job words.
        Job job = none ? null : Job.fromString(jobName);

        if (!none && job == null) {
            source.method_9213(class_2561.method_43469("command.professionsmod.unknown_job", jobName));
            return 0;
        }

        for (class_3222 target : targets) {
            PlayerJobData data = PlayerJobDataManager.getOrCreate(target);
            // The same call serves both cases: job is null for "none" and the resolved Job
            // otherwise. Progress values are not touched.
            data.setMainJob(job);
            PlayerJobDataManager.save(target);

            if (none) {
                source.method_9226(() -> class_2561.method_43469("command.professionsmod.admin.setmain.removed",
                        target.method_5477().getString()).method_27692(class_124.field_1060), true);
            } else {
                source.method_9226(() -> class_2561.method_43469("command.professionsmod.admin.setmain.set",
                        target.method_5477().getString(),
                        class_2561.method_43471(job.getTranslationKey()).method_27692(job.getColor())).method_27692(class_124.field_1060), true);
            }
        }

        // Number of players updated.
        return targets.size();
    }

    private static int adminInfo(CommandContext<class_2168> context) throws CommandSyntaxException {
        // "/job admin info <target>": shows one player's main job, any active boosts and level and
        // xp for every job. method_9315 requires the selector to resolve to exactly one player.
        class_2168 source = context.getSource();
        class_3222 target = class_2186.method_9315(context, "target");
        PlayerJobData data = PlayerJobDataManager.getOrCreate(target);

        source.method_9226(() -> class_2561.method_43469("command.professionsmod.admin.info.header",
                target.method_5477().getString()).method_27695(class_124.field_1065, class_124.field_1067), false);

        // A player without a main job gets the no_main text in field_1080 after the same label, so
        // the label line is always sent.
        if (data.getMainJob() != null) {
            Job main = data.getMainJob();
            source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.info.main_job")
                    .method_10852(class_2561.method_43471(main.getTranslationKey()).method_27695(main.getColor(), class_124.field_1067)), false);
        } else {
            source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.info.main_job")
                    .method_10852(class_2561.method_43471("command.professionsmod.admin.info.no_main").method_27692(class_124.field_1080)), false);
        }

        // Afficher la section boost si actif
        double totalMultiplier = BoostManager.getInstance().getMultiplier(target);
        // Both boost entries are fetched even if the section below stays hidden; each may be null
        // when that kind of boost is absent.
        BoostManager.BoostEntry playerBoost = BoostManager.getInstance().getPlayerBoost(target.method_5667());
        BoostManager.BoostEntry globalBoost = BoostManager.getInstance().getGlobalBoost();

        // The boost block is shown only when the combined multiplier is above 1.0; if
        // getMultiplier returns 1.0 or less, the per-source lines are hidden too, even when a
        // player or global entry exists.
        if (totalMultiplier > 1.0) {
            source.method_9226(() -> class_2561.method_43469("command.professionsmod.admin.info.boost",
                    String.format("%.1f", totalMultiplier)).method_27695(class_124.field_1076, class_124.field_1067), false);
            if (playerBoost != null) {
                // Individual entries print the raw multiplier with String.valueOf, e.g. 2.0 as
                // "2.0", next to the entry's own getRemainingTime text.
                source.method_9226(() -> class_2561.method_43469("command.professionsmod.admin.info.boost_player",
                        String.valueOf(playerBoost.multiplier), playerBoost.getRemainingTime()).method_27692(class_124.field_1076), false);
            }
            if (globalBoost != null) {
                source.method_9226(() -> class_2561.method_43469("command.professionsmod.admin.info.boost_global",
                        String.valueOf(globalBoost.multiplier), globalBoost.getRemainingTime()).method_27692(class_124.field_1076), false);
            }
        }

        // Separator between the boost block and the job lines.
        source.method_9226(() -> class_2561.method_43473(), false);

        // One line per Job constant, in enum order: translated job name in its color, then level
        // and xp, then the main label for the main job.
        for (Job job : Job.values()) {
            JobProgress progress = data.getProgress(job);
            boolean isMain = data.isMainJob(job);

            // Non-main jobs append method_43473 instead of the label, so the append is always
            // given a component and every line keeps the same shape.
            source.method_9226(() -> class_2561.method_43471(job.getTranslationKey()).method_27692(job.getColor())
                    .method_10852(class_2561.method_43469("command.professionsmod.admin.info.job_line",
                            String.valueOf(progress.getLevel()),
                            String.valueOf(progress.getXp())).method_27692(class_124.field_1068))
                    .method_10852(isMain ? class_2561.method_43471("command.professionsmod.admin.info.main_label").method_27692(class_124.field_1065) : class_2561.method_43473()), false);
        }

        // Read-only, so it always returns 1 once the target resolved.
        return 1;
    }

    // ==================== COMMANDES ADMIN ÉCONOMIE ====================

    private static int adminMoneySet(CommandContext<class_2168> context) throws CommandSyntaxException {
        // "/job admin money set <targets> <amount>": sets each target's balance with
        // EconomyManager.setMoney. Zero is allowed here, while add and remove require at least 1.
        class_2168 source = context.getSource();
        Collection<class_3222> targets = class_2186.method_9312(context, "targets");
        int amount = IntegerArgumentType.getInteger(context, "amount");

        for (class_3222 target : targets) {
            // The handler does not read anything back from setMoney, so a confirmation is sent for
            // every target.
            EconomyManager.getInstance().setMoney(target, amount);

            source.method_9226(() -> class_2561.method_43469("command.professionsmod.admin.money.set",
                    target.method_5477().getString(),
                    class_2561.method_43470(EconomyManager.getInstance().format(amount)).method_27692(class_124.field_1054))
                    .method_27692(class_124.field_1060), true);
        }

        // Number of players whose balance was set.
        return targets.size();
    }

    private static int adminMoneyAdd(CommandContext<class_2168> context) throws CommandSyntaxException {
        // "/job admin money add <targets> <amount>": credits each target through
        // EconomyManager.addMoney.
        class_2168 source = context.getSource();
        Collection<class_3222> targets = class_2186.method_9312(context, "targets");
        int amount = IntegerArgumentType.getInteger(context, "amount");

        for (class_3222 target : targets) {
            // The message shows the requested amount, formatted by EconomyManager, for every
            // target.
            EconomyManager.getInstance().addMoney(target, amount);

            source.method_9226(() -> class_2561.method_43469("command.professionsmod.admin.money.add",
                    class_2561.method_43470(EconomyManager.getInstance().format(amount)).method_27692(class_124.field_1054),
                    target.method_5477().getString())
                    .method_27692(class_124.field_1060), true);
        }

        // Number of players credited.
        return targets.size();
    }

    private static int adminMoneyRemove(CommandContext<class_2168> context) throws CommandSyntaxException {
        // "/job admin money remove <targets> <amount>": debits each target through
        // EconomyManager.removeMoney.
        class_2168 source = context.getSource();
        Collection<class_3222> targets = class_2186.method_9312(context, "targets");
        int amount = IntegerArgumentType.getInteger(context, "amount");

        for (class_3222 target : targets) {
            // Nothing is read back from removeMoney, so the handler itself never refuses a debit;
            // how a balance smaller than the amount is treated is up to the economy manager.
            EconomyManager.getInstance().removeMoney(target, amount);

            source.method_9226(() -> class_2561.method_43469("command.professionsmod.admin.money.remove",
                    class_2561.method_43470(EconomyManager.getInstance().format(amount)).method_27692(class_124.field_1054),
                    target.method_5477().getString())
                    .method_27692(class_124.field_1060), true);
        }

        // Number of players processed.
        return targets.size();
    }

    // ==================== COMMANDES ADMIN BOOST ====================

    private static int adminBoostPlayer(CommandContext<class_2168> context, int duration) throws CommandSyntaxException {
        // "/job admin boost player <targets> <multiplier> [duration]": gives each target a
        // personal boost through BoostManager and tells both the admin and the target. duration is
        // -1 when the argument was omitted and at least 1 otherwise.
        class_2168 source = context.getSource();
        Collection<class_3222> targets = class_2186.method_9312(context, "targets");
        // The multiplier arrives as a word and is parsed by hand, so decimals such as "1.5" can be
        // typed.
        String multiplierStr = StringArgumentType.getString(context, "multiplier");

        double multiplier;
        try {
            // Text that Double.parseDouble rejects, e.g. "abc", is reported with invalid_mult and
            // the method ends with 0.
            multiplier = Double.parseDouble(multiplierStr);
        } catch (NumberFormatException e) {
            source.method_9213(class_2561.method_43469("command.professionsmod.admin.boost.invalid_mult", multiplierStr));
            return 0;
        }

        // Accepted range is 0.1 to 10.0 inclusive: "0.1" and "10" pass, "0.05" and "12" get
        // mult_range and 0.
        if (multiplier < 0.1 || multiplier > 10.0) {
            source.method_9213(class_2561.method_43471("command.professionsmod.admin.boost.mult_range"));
            return 0;
        }

        // A negative duration means a permanent boost
        String durationText = (duration < 0)
                ? class_2561.method_43471("command.professionsmod.admin.boost.permanent").getString()
                : duration + " min";

        // Each target's boost is keyed by its method_5667 value, and the same multiplier and
        // duration go to every target.
        for (class_3222 target : targets) {
            BoostManager.getInstance().setPlayerBoost(target.method_5667(), multiplier, duration);

            // The admin line adds the duration text in parentheses, e.g. "(30 min)", or the
            // translated permanent label when no duration was given.
            source.method_9226(() -> class_2561.method_43469("command.professionsmod.admin.boost.player_set",
                    String.valueOf(multiplier), target.method_5477().getString())
                    .method_10852(class_2561.method_43470(" (" + durationText + ")").method_27692(class_124.field_1080))
                    .method_27692(class_124.field_1060), true);

            // The target gets two messages of its own: the multiplier and then the duration.
            target.method_7353(class_2561.method_43469("command.professionsmod.admin.boost.received",
                    String.valueOf(multiplier)).method_27695(class_124.field_1065, class_124.field_1067), false);
            target.method_7353(class_2561.method_43469("command.professionsmod.admin.boost.duration",
                    durationText).method_27692(class_124.field_1054), false);
        }

        // Number of players boosted.
        return targets.size();
    }

    private static int adminBoostGlobal(CommandContext<class_2168> context, int duration) {
        // "/job admin boost global <multiplier> [duration]": same parsing, range check and -1 for
        // an omitted duration as the player variant, but sets one server-wide boost and announces
        // it to everyone online.
        class_2168 source = context.getSource();
        String multiplierStr = StringArgumentType.getString(context, "multiplier");

        double multiplier;
        try {
            // Same hand parsing as the player variant, because the argument is a word.
            multiplier = Double.parseDouble(multiplierStr);
        } catch (NumberFormatException e) {
            source.method_9213(class_2561.method_43469("command.professionsmod.admin.boost.invalid_mult", multiplierStr));
            return 0;
        }

        // Same inclusive 0.1 to 10.0 range as for player boosts.
        if (multiplier < 0.1 || multiplier > 10.0) {
            source.method_9213(class_2561.method_43471("command.professionsmod.admin.boost.mult_range"));
            return 0;
        }

        // The boost is stored before any message is built; if the announcements below are skipped,
        // the boost is still in place.
        BoostManager.getInstance().setGlobalBoost(multiplier, duration);

        // "min" is written after the number, e.g. 15 becomes "15 min"; -1 becomes the translated
        // permanent label.
        String durationText = (duration < 0)
                ? class_2561.method_43471("command.professionsmod.admin.boost.permanent").getString()
                : duration + " min";

        // Admin confirmation with the multiplier and the duration in parentheses.
        source.method_9226(() -> class_2561.method_43469("command.professionsmod.admin.boost.global_set",
                String.valueOf(multiplier))
                .method_10852(class_2561.method_43470(" (" + durationText + ")").method_27692(class_124.field_1080))
                .method_27692(class_124.field_1060), true);

        // Notifier tous les joueurs
        if (source.method_9211() != null) {
            // Every player in the method_14571 list of method_9211().method_3760() gets the
            // announcement and the duration; the guard above skips this loop when method_9211
            // returns null.
            for (class_3222 player : source.method_9211().method_3760().method_14571()) {
                player.method_7353(class_2561.method_43469("command.professionsmod.admin.boost.global_announce",
                        String.valueOf(multiplier)).method_27695(class_124.field_1065, class_124.field_1067), false);
                player.method_7353(class_2561.method_43469("command.professionsmod.admin.boost.duration",
                        durationText).method_27692(class_124.field_1054), false);
            }
        }

        // Always 1 once the multiplier was accepted, as there is no target count.
        return 1;
    }

    private static int adminBoostRemovePlayer(CommandContext<class_2168> context) throws CommandSyntaxException {
        // "/job admin boost remove player <targets>": removes each target's personal boost and
        // tells both sides.
        class_2168 source = context.getSource();
        Collection<class_3222> targets = class_2186.method_9312(context, "targets");

        for (class_3222 target : targets) {
            // Removal is keyed by the same method_5667 value setPlayerBoost uses.
            BoostManager.getInstance().removePlayerBoost(target.method_5667());

            // The handler does not check whether a boost existed first, so both messages are sent
            // even for a player who had none.
            source.method_9226(() -> class_2561.method_43469("command.professionsmod.admin.boost.player_removed",
                    target.method_5477().getString())
                    .method_27692(class_124.field_1060), true);

            target.method_7353(class_2561.method_43471("command.professionsmod.admin.boost.player_boost_removed")
                    .method_27692(class_124.field_1054), false);
        }

        // Number of players processed.
        return targets.size();
    }

    private static int adminBoostRemoveGlobal(CommandContext<class_2168> context) {
        // "/job admin boost remove global": clears the server-wide boost, confirms to the admin
        // and tells every online player.
        class_2168 source = context.getSource();

        // Done before any messages, matching how adminBoostGlobal sets it.
        BoostManager.getInstance().removeGlobalBoost();

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.boost.global_removed")
                .method_27692(class_124.field_1060), true);

        // Notifier tous les joueurs
        if (source.method_9211() != null) {
            // Same broadcast path as adminBoostGlobal, sending the removal notice to each listed
            // player.
            for (class_3222 player : source.method_9211().method_3760().method_14571()) {
                player.method_7353(class_2561.method_43471("command.professionsmod.admin.boost.global_removed_announce")
                        .method_27692(class_124.field_1054), false);
            }
        }

        // Always 1; the handler does not check whether a global boost was active.
        return 1;
    }

    private static int adminBoostInfo(CommandContext<class_2168> context) {
        // "/job admin boost info": shows only the global boost and points to the admin info
        // command for per-player boosts.
        class_2168 source = context.getSource();

        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.boost.info_header")
                .method_27695(class_124.field_1065, class_124.field_1067), false);

        BoostManager.BoostEntry globalBoost = BoostManager.getInstance().getGlobalBoost();
        if (globalBoost != null) {
            // The "Global: x" prefix is a literal, not a translation; a 2.0 boost shows as
            // "Global: x2.0" followed by its remaining time in parentheses.
            source.method_9226(() -> class_2561.method_43470("Global: x" + globalBoost.multiplier)
                    .method_10852(class_2561.method_43470(" (" + globalBoost.getRemainingTime() + ")").method_27692(class_124.field_1080))
                    .method_27692(class_124.field_1060), false);
        } else {
            // Without a global boost the same "Global: " prefix is followed by the translated
            // global_none text.
            source.method_9226(() -> class_2561.method_43470("Global: ").method_27692(class_124.field_1068)
                    .method_10852(class_2561.method_43471("command.professionsmod.admin.boost.global_none").method_27692(class_124.field_1080)), false);
        }

        source.method_9226(() -> class_2561.method_43473(), false);
        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.boost.see_player")
                .method_27692(class_124.field_1080), false);
        // Reuses the admin help's info command text as the pointer, since player boosts are shown
        // by adminInfo.
        source.method_9226(() -> class_2561.method_43471("command.professionsmod.admin.help.info.cmd")
                .method_27692(class_124.field_1054), false);

        // Read-only, so it always returns 1.
        return 1;
    }
}
