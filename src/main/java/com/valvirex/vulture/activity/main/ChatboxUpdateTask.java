package com.valvirex.vulture.activity.main;

/**
 * One typewriter step of the chatbox: shows the next prefix of {@link #message} through
 * {@link ChatboxView#typeText}, which queues this task again until the whole text is shown.
 */
final class ChatboxUpdateTask implements Runnable {
    final ChatboxView owner;
    int type;
    String message;

    ChatboxUpdateTask(ChatboxView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        if (this.message != null) {
            this.owner.typeText(this.message, this.type);
        }
    }
}
