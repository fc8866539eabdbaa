// Stand-in for Google Play services' Task: it is complete from the start and never successful,
// as no Google server answers here.
package com.google.android.gms.tasks;

public class Task {
    public Task addOnCompleteListener(OnCompleteListener listener) {
        // Calls back inside this call, whereas Play services schedules it on the main thread.
        listener.onComplete(this);
        return this;
    }

    public boolean isSuccessful() {
        return false;
    }
}
