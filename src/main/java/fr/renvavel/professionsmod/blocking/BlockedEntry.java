/*
 * Holds one immutable rule: the target id, the job and minimum level that lift the restriction,
 * and the set of actions the rule restricts.
 */
package fr.renvavel.professionsmod.blocking;

import fr.renvavel.professionsmod.job.Job;

import java.util.EnumSet;
import java.util.Set;

/**
 * Représente une entrée de blocage (item ou block)
 */
public class BlockedEntry {
    private final String id; // item ou block identifier
    private final Job requiredJob;
    private final int requiredLevel;
    private final Set<BlockedAction> blockedActions;
    
    public BlockedEntry(String id, Job requiredJob, int requiredLevel, Set<BlockedAction> blockedActions) {
        this.id = id;
        this.requiredJob = requiredJob;
        this.requiredLevel = requiredLevel;
        // EnumSet.copyOf detaches the entry from the caller's set, so loadDefaults can share one
        // toolActions set across many entries. A non-EnumSet empty set makes copyOf throw
        // IllegalArgumentException.
        this.blockedActions = EnumSet.copyOf(blockedActions);
    }
    
    public String getId() {
        return id;
    }
    
    public Job getRequiredJob() {
        return requiredJob;
    }
    
    public int getRequiredLevel() {
        return requiredLevel;
    }
    
    public Set<BlockedAction> getBlockedActions() {
        // This returns the entry's own set, not a copy, so changes made through it alter which
        // actions isActionBlocked reports.
        return blockedActions;
    }
    
    public boolean isActionBlocked(BlockedAction action) {
        return blockedActions.contains(action);
    }
}
