/* The cloud-messaging callback binder: a pw5 that also knows the o05 helper it answers for. */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class mq5 extends pw5 {
    public final o05 b;

    public mq5(o05 messaging, TaskCompletionSource taskCompletionSource) {
        super(taskCompletionSource);
        this.b = messaging;
    }
}
