/*
 * Binds Task objects to SQL for the tasks table. The insertion adapter and the shared update
 * statement are built once per database and then reused. Each write runs in its own transaction.
 * observeTasks wraps the query in LiveData that reruns whenever the tasks table is invalidated.
 */
package com.pelnemex.mom.data.source.local;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnemex.mom.data.response.Task;

import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's implementation of {@link TaskDao}, written the way room-compiler 2.2.5 generates it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskDao_Impl implements TaskDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Task> __insertionAdapterOfTask;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCompleted;

  public TaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Inserts use INSERT OR REPLACE, so saving a task whose entryid already exists overwrites the
    // whole row.
    this.__insertionAdapterOfTask = new EntityInsertionAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tasks` (`title`,`description`,`completed`,`entryid`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        // Values bind by their position in the column list: 1 is title, 2 is description, 3 is
        // completed and 4 is entryid.
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        final int _tmp;
        // SQLite has no boolean type, so completed is stored as 1 or 0.
        _tmp = value.isCompleted() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateCompleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tasks SET completed = ? WHERE entryid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertTask(final Task task) {
    // Guards against running this blocking write inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTask.insert(task);
      // Without this mark, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCompleted(final String taskId, final boolean completed) {
    __db.assertNotSuspendingTransaction();
    // The statement is shared, so it is acquired here and released in finally, which lets the next
    // call reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCompleted.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = completed ? 1 : 0;
    // Parameters bind in SQL order: completed first, then the id in the WHERE clause.
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (taskId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskId);
    }
    __db.beginTransaction();
    try {
      // An id that matches no row updates nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCompleted.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Task>> observeTasks() {
    final String _sql = "SELECT * FROM tasks";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list tells the tracker which changes rerun call(). The false argument runs the
    // query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tasks"}, false, new Callable<List<Task>>() {
      @Override
      public List<Task> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so their order in the table does not matter, and a missing
          // column throws.
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryid");
          final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Task _item;
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final boolean _tmpIsCompleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCompleted);
            // Any nonzero stored value reads back as completed.
            _tmpIsCompleted = _tmp != 0;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item = new Task(_tmpTitle,_tmpDescription,_tmpIsCompleted,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to its pool only when this callable is garbage-collected.
        _statement.release();
      }
    });
  }
}
