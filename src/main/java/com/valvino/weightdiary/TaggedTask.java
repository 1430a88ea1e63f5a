package com.valvino.weightdiary;

/**
 * A unit of work that carries a string tag and runs on execute().
 */
public interface TaggedTask {

    /**
     * Get the tag for this task.
     * @return The tag.
     */
    String getTag();

    /**
     * Execute the task.
     */
    void execute();
}
