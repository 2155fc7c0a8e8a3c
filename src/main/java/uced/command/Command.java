package uced.command;

/**
 * UCEDCommand declares these same two methods and adds undo and redo.
 */
public interface Command {
    // Execute the command and return the number of index(line) the command
    // effected
    int Execute();
    // Unexcute the command and the same as Execute
    int UnExecute();
}
