/*
 * Keeps a bounded map of keys to values and remembers their order of use in a doubly linked list
 * alongside a HashMap for lookup. Both get and put move the touched entry to the head. When the
 * map is full, put evicts the tail. With capacity 2, putting a, b, then c evicts a, and keys()
 * returns [c, b].
 */
package com.selmetix.base.config.myapp.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Least-recently-used map; head is the most recently used entry, tail the oldest.
 */
public class LruCache<K , V>
{
    public final int capacity;
    public HashMap<K , Node<K , V>> map;
    public Node head;
    public Node tail;

    public class Node<K , V>
    {
        public K key;
        public V value;
        public Node next;
        public Node prev;
    }

    public LruCache(int capacity)
    {
        this.capacity = capacity;
        map = new HashMap<>();
    }

    /**
     * Walks from head to tail, so the returned keys run from most to least recently used.
     */
    public List<K> keys()
    {
        List<K> keys = new ArrayList<>();
        Node<K , V> node = head;
        while (node != null)
        {
            keys.add(node.key);
            node = node.next;
        }
        return keys;
    }

    public final Node<K , V> get(K key)
    {
        Node<K , V> node = map.get(key);
        if (node != null)
        {
            moveToFront(node);
        }
        return node;
    }

    /**
     * Also accepts a node not yet in the list, whose links are both null. It then becomes the sole
     * entry or is placed in front of the current head.
     */
    public final void moveToFront(Node node)
    {
        if (node == head)
        {
            return;
        }
        Node prev = node.prev;
        Node next = node.next;

        // unlink the node from its current position
        if (prev != null)
        {
            prev.next = next;
        }
        if (next != null)
        {
            next.prev = prev;
        }

        // When the tail moves to the front, its predecessor becomes the new tail.
        if (node == tail)
        {
            tail = tail.prev;
        }

        // empty list: the node becomes the only entry
        if (head == null || tail == null)
        {
            head = node;
            tail = node;
            return;
        }
        node.next = head;
        head.prev = node;
        head = node;
        node.prev = null;
    }

    public void put(K key, V value)
    {
        Node<K , V> node = get(key);
        if (node == null)
        {
            // The map entry is removed before the links, because removeTail only unlinks the node
            // and does not touch the map.
            if (map.size() >= capacity)
            {
                map.remove(tail.key);
                removeTail();
            }

            node = new Node<>();
            node.key = key;
        }

        node.value = value;

        moveToFront(node);

        map.put(key, node);
    }

    /**
     * Unlinks the last node only. Callers must remove its key from the map themselves.
     */
    public final void removeTail()
    {
        if (tail != null)
        {
            Node prev = tail.prev;
            tail = prev;
            if (prev == null)
            {
                head = null;
            }
            else
            {
                prev.next = null;
            }
        }
    }

    @Override
    public String toString()
    {
        StringBuilder stringBuilder = new StringBuilder();
        Node<K , V> p = head;
        while (p != null)
        {
            stringBuilder.append(String.format("%s:%s ", p.key, p.value));
            p = p.next;
        }
        return stringBuilder.toString();
    }
}
