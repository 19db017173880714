/*
 * Lists every stored read record from the app database in a recycler view, and lets each row be
 * deleted. initView builds the RecordAdapter, and reloadRecords fills it. reloadRecords replaces
 * the whole list with a fresh query, so it can be called again to refresh. Each bound row gets a
 * delete action that holds its adapter and its record.
 */
package com.brarotix.tuzibook.ui.record

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.record.LambdaClickListener
import app.record.DeleteRecordClickAction
import com.brarotix.tuzibook.App
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.BaseActivity
import com.brarotix.tuzibook.data.db.entity.ReadRecord
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The stored read records: book, author and read time; each can be deleted. */
class ReadRecordActivity : BaseActivity(R.layout.activity_read_record) {

    /**
     * Created in initView; reading it before then throws.
     */
    lateinit var adapter: RecordAdapter

    override fun initView(savedInstanceState: Bundle?) {
        adapter = RecordAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_view).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        reloadRecords()
    }

    fun reloadRecords() {
        // Queries the whole table on the calling thread and replaces the list; an empty table
        // gives an empty list.
        adapter.setList(App.database.readRecordDao.all)
    }

    class RecordAdapter(val activity: ReadRecordActivity) :
        BaseQuickAdapter<ReadRecord, BaseViewHolder>(R.layout.item_read_record) {

        override fun convert(holder: BaseViewHolder, item: ReadRecord) {
            holder.itemView.findViewById<TextView>(R.id.tv_book_name).text = item.bookName
            holder.itemView.findViewById<TextView>(R.id.tv_author).text = item.author
            // readTime is in milliseconds; integer division gives whole minutes and drops the
            // seconds.
            val minutes = item.readTime / 60000
            // Hours and minutes as h:mm: 5,400,000 ms is 90 minutes, shown as 1:30.
            holder.itemView.findViewById<TextView>(R.id.tv_read_time).text =
                activity.getString(R.string.reader_read_time, String.format("%d:%02d", minutes / 60, minutes % 60))
            // The listener is set on every bind, so a recycled row deletes the record it now
            // shows.
            holder.itemView.findViewById<TextView>(R.id.tv_delete).setOnClickListener(LambdaClickListener(DeleteRecordClickAction(this, item)))
        }
    }
}
