/* In-app crash reporter: the open session, user metadata and the event writer. */
package unnamed;

import android.content.Context;

import java.io.File;

public final class CrashReporter {
    public final Context context;
    public final UserMetadata userMetadata = new UserMetadata();
    public final EventController eventController;
    public CrashSession session;

    public CrashReporter(Context context) {
        this.context = context;
        // Reports live in a .crash-reports folder inside the app's private files directory, and
        // the EventController writes events through a FileStore rooted there.
        File root = new File(context.getFilesDir(), ".crash-reports");
        this.eventController = new EventController(new FileStore(root));
    }

    public String currentSessionId() {
        // The session is read once into a local, so the null check and the id come from the same
        // session. The id is null until a session has been assigned.
        CrashSession current = this.session;
        return current == null ? null : current.id;
    }
}
