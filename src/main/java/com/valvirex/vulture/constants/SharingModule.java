/*
 * Exposes the whiteboard sharing worker as a module under ModuleTag.SHARING_MODULE. setContainer
 * creates the worker, so it must run before onMessage, sendText or destroy. Each of those calls
 * forwards to the worker's handler thread.
 */
package com.valvirex.vulture.constants;

import android.content.Context;
import android.os.Message;

import java.util.logging.Logger;

import vulture.module.api.Module;
import vulture.module.api.ModuleContainer;
import vulture.module.api.ModuleTag;

public class SharingModule implements Module
{
	private static final Logger logger = Logger.getLogger(SharingModule.class.getSimpleName());
	private Context             context;
	private ModuleContainer     container;
	private SharingWorker       worker;

	public SharingModule(Context context)
	{
		this.context = context;

	}

	public void sendText(String text)
	{
		worker.sendText(text);
	}

	@Override
	public void destroy()
	{
		worker.release();
	}

	@Override
	public ModuleTag getModuleTag()
	{
		return ModuleTag.SHARING_MODULE;
	}

	@Override
	public void onMessage(ModuleTag source, Message msg)
	{
		worker.dispatch(msg);

	}

	@Override
	public void setContainer(ModuleContainer container)
	{
		this.container = container;
		// The worker gets the container here so its callback can post replies to other modules.
		this.worker = new SharingWorker(context, this.container);
	}
}
