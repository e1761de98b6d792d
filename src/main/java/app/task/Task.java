package app.task;

/**
 * Task is part of Command pattern, which receives request and calls appropriate method for handling
 * that request.
 */

public interface Task {

    /**
     * Called when task should be executed.
     */
    public void execute();
}
