package com.brarotix.tuzibook.data.db.dao;

import com.brarotix.tuzibook.data.db.BookDatabase;
import com.brarotix.tuzibook.data.db.entity.Book;

import java.util.List;

/** 书架书籍。 */
public class BookDao {
    private final BookDatabase db;

    public BookDao(BookDatabase db) {
        this.db = db;
    }

    public List<Book> getAllBooks() {
        return db.list(Book.class, "SELECT json FROM books");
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
    }

    /** Rewrites books already stored; a book not on the shelf stays off it. */
    public void updateBook(Book... books) {
        for (Book book : books) {
            db.exec("UPDATE books SET json = ? WHERE bookId = ?", db.toJson(book), book.getBookId());
        }
    }

    public void update(Book... books) {
        updateBook(books);
    }

    public void delete(Book... books) {
        for (Book book : books) {
            db.exec("DELETE FROM books WHERE bookId = ?", book.getBookId());
        }
    }
}
