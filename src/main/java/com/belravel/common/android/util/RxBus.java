package com.belravel.common.android.util;

import java.util.HashMap;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * An event bus: what is posted reaches, on the posting thread, everyone registered for its type.
 * Besides the default bus there are named ones, each separate.
 */
public class RxBus
{
	private static final RxBus instance = new RxBus();
	private static final HashMap<String, RxBus> namedInstances = new HashMap<String, RxBus>();

	private final Subject<Object, Object> subject = new SerializedSubject<Object, Object>(PublishSubject.create());

	public static RxBus getInstance()
	{
		return instance;
	}

	public static synchronized RxBus getNamedInstance(String name)
	{
		RxBus bus = namedInstances.get(name);
		if (bus == null)
		{
			bus = new RxBus();
			namedInstances.put(name, bus);
		}
		return bus;
	}

	public void post(Object event)
	{
		subject.onNext(event);
	}

	public <T> Subscription register(Class<T> eventClass, Action1<T> onEvent)
	{
		return subject.ofType(eventClass).subscribe(onEvent);
	}
}
