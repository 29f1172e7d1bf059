/*
 * Stand-in for the JNDI provider of a server: the server named by PROVIDER_URL offers the NCP
 * extensions of its setting "<server>.extensions" under "NCPExtensions".
 */
package com.novell.service.server;

import com.novell.service.ncpext.NCPExtensionDirContext;
import com.novell.service.session.SessionManagerFactory;

import java.util.Hashtable;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.spi.InitialContextFactory;

public class ServerInitialContextFactory implements InitialContextFactory {

	public Context getInitialContext(Hashtable env) throws NamingException {
		String[] names = SessionManagerFactory.list(env.get(Context.PROVIDER_URL) + ".extensions");
		// the values of an ordered attribute serve as the list of bindings
		final BasicAttribute bindings = new BasicAttribute("bindings", true);

		for (int i = 0; i < names.length; i++)
			bindings.add(new Binding(names[i], new NCPExtensionDirContext()));

		final Context extensions = new InitialContext(true) {
			public NamingEnumeration listBindings(String name) throws NamingException {
				return bindings.getAll();
			}

			public Object lookup(String name) throws NamingException {
				for (int i = 0; i < bindings.size(); i++)
					if (((Binding) bindings.get(i)).getName().equals(name))
						return ((Binding) bindings.get(i)).getObject();
				throw new NameNotFoundException(name);
			}
		};

		return new InitialContext(true) {
			public Object lookup(String name) throws NamingException {
				if (name.equals("NCPExtensions"))
					return extensions;
				throw new NameNotFoundException(name);
			}
		};
	}
}
