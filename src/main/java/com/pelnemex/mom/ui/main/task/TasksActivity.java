/*
 * Hosts the task list. It sets the tasks_act layout and sends its nav_host controller to the tasks
 * fragment destination; ARouter can reach it at /task/tasks.
 */
package com.pelnemex.mom.ui.main.task;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.mom.R;

/**
 * Display task list screen.
 *
 */
@Route(path = "/task/tasks")
public final class TasksActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tasks_act);
        androidx.navigation.ActivityKt.findNavController(this, R.id.nav_host).navigate(R.id.tasks_fragment_dest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Pops the nav_host back stack first; only when nothing was popped does the
        // AppCompatActivity default handle Up.
        return androidx.navigation.ActivityKt.findNavController(this, R.id.nav_host).navigateUp() || super.onSupportNavigateUp();
    }
}
