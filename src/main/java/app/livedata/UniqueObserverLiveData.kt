/*
 * Makes each observer get every non-null value set, not only the latest, by routing it through an
 * ObserverWrapper that queues values. setValue queues the value into every wrapper before the
 * superclass dispatches, and a wrapper's onChanged replays its whole queue. Observers are matched
 * by instance, so registering the same one again is ignored.
 */
package app.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean

class UniqueObserverLiveData<T>: MutableLiveData<T>() {
    private val observers = HashSet<ObserverWrapper<in T>>()
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val oldWrapper = observers.find { it.observer === observer }
        if (oldWrapper != null) return

        val wrapper = ObserverWrapper(observer)
        observers.add(wrapper)
        super.observe(owner, wrapper)
    }

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        val oldWrapper = observers.find { it.observer === observer }
        if (oldWrapper != null) return

        val wrapper = ObserverWrapper(observer)
        observers.add(wrapper)
        super.observeForever(wrapper)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        // The superclass hands back the wrapper it holds when it removes an observer itself, such
        // as on lifecycle destruction, so a wrapper is taken out of the set directly.
        if (observer is ObserverWrapper<*> && observers.remove(observer)) {
            super.removeObserver(observer)
            return
        }

        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            val wrapper = iterator.next()

            if (wrapper.observer == observer) {
                iterator.remove()
                super.removeObserver(wrapper)
                break
            }
        }
    }

    @MainThread
    override fun setValue(value: T) {
        observers.forEach {it.addValue(value)}
        super.setValue(value)
    }
    /**
     * 内部观察者封装类
     *
     */
    class ObserverWrapper<T>(val observer: Observer<T>): Observer<T> {
        //当前wrapper 是否需要通知回调
        private val pending = AtomicBoolean(false)
        //尚未分发给观察者的值
        private val pendingValues = arrayListOf<T>()

        fun addValue(value: T?) {
            pending.set(true)

            if (value != null)
                pendingValues.add(value)
        }

        override fun onChanged(value: T) {
            // The passed value is ignored and the queue, which already ends with it, is replayed;
            // e.g. values 1, 2, 3 set while the owner was stopped arrive as 1, 2, 3 once it is
            // active again.
            if (pending.compareAndSet(true, false)) {
                //LiveData只将最新值发过来, 所以这里补发上次未接收到的数据
                pendingValues.forEach { observer.onChanged(it) }
                pendingValues.clear()
            }
        }
    }
}
