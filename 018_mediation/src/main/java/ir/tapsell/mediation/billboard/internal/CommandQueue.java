/*
 * Pairs a queue with a CommandTarget; both references are fixed at construction.
 */
package ir.tapsell.mediation.billboard.internal;

import java.util.LinkedList;
import java.util.Queue;

public final class CommandQueue {

    public final Queue queue;

    public final CommandTarget target;

    /**
     * Keeps the passed LinkedList itself, uncopied.
     */
    public CommandQueue(LinkedList queue, CommandTarget target) {
        this.queue = queue;
        this.target = target;
    }

}
