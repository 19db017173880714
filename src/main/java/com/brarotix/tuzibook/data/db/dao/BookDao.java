package com.brarotix.tuzibook.data.db.dao;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.brarotix.tuzibook.data.db.BookDatabase;
import com.brarotix.tuzibook.data.db.entity.Book;

import java.util.List;

/** 书架书籍；写入后刷新 observeAll() 的列表。 */
public class BookDao {
    private final BookDatabase db;
    private final MutableLiveData<List<Book>> books = new MutableLiveData<>();

    public BookDao(BookDatabase db) {
        this.db = db;
    }

    public List<Book> getAllBooks() {
        return db.list(Book.class, "SELECT json FROM books");
    }

    /** The shelf list, posted again after every write. */
    public LiveData<List<Book>> observeAll() {
        books.postValue(getAllBooks());
        return books;
    }

    public Book getBook(String bookId) {
        List<Book> list = db.list(Book.class, "SELECT json FROM books WHERE bookId = ?", bookId);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The book read most recently (largest durChapterTime), or null with an empty shelf. */
    public Book lastReadBook() {
        Book last = null;
        for (Book book : getAllBooks()) {
            if (last == null || book.getDurChapterTime() > last.getDurChapterTime()) {
                last = book;
            }
        }
        return last;
    }

    public void insert(Book... books) {
        for (Book book : books) {
            db.exec("INSERT OR REPLACE INTO books VALUES (?, ?)", book.getBookId(), db.toJson(book));
        }
        observeAll();
    }

    /** Rewrites books already stored; a book not on the shelf stays off it. */
    public void updateBook(Book... books) {
        for (Book book : books) {
            db.exec("UPDATE books SET json = ? WHERE bookId = ?", db.toJson(book), book.getBookId());
        }
        observeAll();
    }

    public void update(Book... books) {
        updateBook(books);
    }

    public void delete(Book... books) {
        for (Book book : books) {
            db.exec("DELETE FROM books WHERE bookId = ?", book.getBookId());
        }
        observeAll();
    }
}
