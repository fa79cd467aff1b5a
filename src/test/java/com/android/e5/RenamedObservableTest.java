package com.android.e5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.i5.b;
import com.android.l5.g;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The presenters' and pages' renamed calls on e5.n must be the RxJava operators they stand for. */
public class RenamedObservableTest {
    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetPlugins() {
        RxJavaPlugins.reset();
    }

    @Test
    public void renamedOperatorsAreTheRealOnes() {
        List<Object> seen = new ArrayList<>();
        g<Object> record = seen::add;
        // just + map + filter + subscribe(onNext)
        n.a(4).b((com.android.l5.h<Integer, Integer>) x -> x * 10).b(record);
        n.a(5).b((com.android.l5.j<Integer>) x -> x > 5).b(record);
        assertEquals(List.of(40), seen);

        // takeUntil: the matching item still arrives, then the stream ends
        seen.clear();
        b d = new n<>(Observable.just(1, 2, 3, 4)).a((com.android.l5.j<Integer>) x -> x == 2).b(record);
        assertEquals(List.of(1, 2), seen);
        assertTrue(d.isDisposed());

        // subscribe(onNext, onError)
        seen.clear();
        new n<Integer>(Observable.error(new IllegalStateException("x"))).a(record, record);
        assertTrue(seen.get(0) instanceof IllegalStateException);

        // b(Scheduler) = subscribeOn defers the subscription; a(Scheduler) = observeOn does not
        AtomicInteger subscribed = new AtomicInteger();
        new n<>(Observable.fromCallable(subscribed::incrementAndGet)).b(clock).d();
        assertEquals(0, subscribed.get());
        new n<>(Observable.fromCallable(subscribed::incrementAndGet)).a(clock).d();
        assertEquals(1, subscribed.get());
    }

    @Test
    public void renamedTimersAreIntervalTimerAndThrottleFirst() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        List<Object> ticks = new ArrayList<>();
        List<Object> polls = new ArrayList<>();
        List<Object> timeouts = new ArrayList<>();
        n.a(0, 100, TimeUnit.MILLISECONDS).b((g<Object>) ticks::add);
        n.c(600L, TimeUnit.MILLISECONDS).b((g<Object>) polls::add);
        b timeout = n.d(15L, TimeUnit.SECONDS).b((g<Object>) timeouts::add);
        clock.advanceTimeBy(0, TimeUnit.MILLISECONDS);
        assertEquals(List.of(0L), ticks);
        assertEquals(List.of(), polls);
        clock.advanceTimeBy(1200, TimeUnit.MILLISECONDS);
        assertEquals(13, ticks.size());
        assertEquals(List.of(0L, 1L), polls);
        clock.advanceTimeBy(14, TimeUnit.SECONDS);
        assertEquals(List.of(0L), timeouts);
        assertTrue(timeout.isDisposed());

        // throttleFirst: a burst of clicks within one second counts once
        List<Object> clicks = new ArrayList<>();
        new n<>(Observable.just(1, 2, 3)).b(1, TimeUnit.SECONDS).b((g<Object>) clicks::add);
        assertEquals(List.of(1), clicks);
    }
}
