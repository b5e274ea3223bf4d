package com.zalmelin.beans.settings;

import com.zalmelin.struct.AccessLevel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Settings bean for one activity. Empty string and negative values mean "not set"; a setter given
 * "" also raises a clear flag so an empty value can be told apart from a field never touched.
 */
public final class ActivitySettings extends XFieldSetting
{
	private static final long serialVersionUID = 520L;
	private String name = "";
	private String type = "";
	private String url = "";
	private int size = -1;
	private Color color = null;
	/**
	 * Tri-state: 2 means "not set"; setActive stores only 1 or 0.
	 */
	private int active = 2;
	/**
	 * Stays null until a resource or choice list is first added. Entries are either a ResourceNode
	 * or a choice list whose first three items are count, automatic flag and request settings (or
	 * null), followed by ResourceNode entries.
	 */
	private ArrayList participants = null;
	private String duration = "";
	private int repetition = -1;
	private int weight = -1;
	private String code = "";
	private String timezone = "";
	private String codeX = "";
	private String codeY = "";
	private String codeZ = "";
	private String info = "";
	private String maxSeats = "";
	private String seatsLeft = "";
	private String email = "";
	private String levelUser = "";
	private String levelGroup = "";
	private String levelOther = "";
	/**
	 * -2 marks an id or type that was never set, so it stays distinct from -1.
	 */
	private int otherType = -2;
	private int userId = -2;
	private int groupId = -2;
	private int ownerId = -2;
	private int profileId = -2;
	private int folderId = -2;
	private boolean clearName = false;
	private boolean clearCode = false;
	private boolean clearType = false;
	private boolean clearUrl = false;
	private boolean clearInfo = false;
	private boolean clearTimezone = false;
	private boolean clearCodeX = false;
	private boolean clearCodeY = false;
	private boolean clearCodeZ = false;
	private boolean clearSeatsLeft = false;
	private boolean clearMaxSeats = false;
	private boolean clearDuration = false;

	public void setRights(final String levelUser, final String levelGroup, final String levelOther, final int groupId, final int userId)
	{
		this.levelUser = levelUser;
		this.levelGroup = levelGroup;
		this.levelOther = levelOther;
		this.groupId = groupId;
		this.userId = userId;
		// This overload always records access type 2; the other overload derives it from the
		// access type string.
		otherType = 2;
	}

	public void setRights(final String levelUser, final String levelGroup, final String levelOther, final String accessType, final int groupId, final int userId)
	{
		this.levelUser = levelUser;
		this.levelGroup = levelGroup;
		this.levelOther = levelOther;
		this.groupId = groupId;
		this.userId = userId;
		otherType = AccessLevel.getGrantType(accessType);
	}

	public String getLevelUser()
	{
		return levelUser;
	}

	public int getOtherType()
	{
		return otherType;
	}

	public String getLevelGroup()
	{
		return levelGroup;
	}

	public String getLevelOther()
	{
		return levelOther;
	}

	public int getGroupId()
	{
		return groupId;
	}

	public int getUserId()
	{
		return userId;
	}

	public String getCode()
	{
		return code;
	}

	public int getWeight()
	{
		return weight;
	}

	public void setWeight(final int weight)
	{
		this.weight = weight;
	}

	/**
	 * Permet de placer ce profil dans un répertoire de profils
	 * @param folder identifiant du répertoire de profils
	 */
	public void setFolderId(final int folder)
	{
		folderId = folder;
	}

	public int getFolderId()
	{
		return folderId;
	}

	public void setCode(final String code)
	{
		this.code = code;
		// A null code throws here, so callers pass "" to clear rather than null.
		if(code.equals(""))
		{
			clearCode = true;
		}
	}

	public String getTimezone()
	{
		return timezone;
	}

	public void setTimezone(final String timezone)
	{
		this.timezone = timezone;
		if(timezone.equals(""))
		{
			clearTimezone = true;
		}
	}

	public String getCodeX()
	{
		return codeX;
	}

	public void setCodeX(final String code)
	{
		codeX = code;
		if(code.equals(""))
		{
			clearCodeX = true;
		}
	}

	public String getCodeY()
	{
		return codeY;
	}

	public void setCodeY(final String code)
	{
		codeY = code;
		if(code.equals(""))
		{
			clearCodeY = true;
		}
	}

	public String getCodeZ()
	{
		return codeZ;
	}

	public void setCodeZ(final String code)
	{
		codeZ = code;
		if(code.equals(""))
		{
			clearCodeZ = true;
		}
	}

	public String getInfo()
	{
		return info;
	}

	public void setInfo(final String info)
	{
		this.info = info;
		if(info.equals(""))
		{
			clearInfo = true;
		}
	}

	public String getMaxSeats()
	{
		return maxSeats;
	}

	public void setMaxSeats(final String maxSeats)
	{
		this.maxSeats = maxSeats;
		if(maxSeats.equals(""))
		{
			clearMaxSeats = true;
		}
	}

	public String getSeatsLeft()
	{
		return seatsLeft;
	}

	public void setSeatsLeft(final String seatsLeft)
	{
		this.seatsLeft = seatsLeft;
		if(seatsLeft.equals(""))
		{
			clearSeatsLeft = true;
		}
	}

	/**
	 * @return Returns the color.
	 */
	public Color getColor()
	{
		return color;
	}

	/**
	 * @return Returns the duration.
	 */
	public String getDuration()
	{
		return duration;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @see #getResources
	 */
	public ArrayList getParticipants()
	{
		return participants;
	}

	/**
	 * @return Returns the resources.
	 */
	public ArrayList getResources()
	{
		return participants;
	}

	public int getRepetition()
	{
		return repetition;
	}

	/**
	 * @return Returns the size.
	 */
	public int getSize()
	{
		return size;
	}

	/**
	 * @return Returns the type.
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * @return Returns the url.
	 */
	public String getUrl()
	{
		return url;
	}

	/**
	 * @param active The active flag to set.
	 */
	public void setActive(final boolean active)
	{
		if(active)
		{
			this.active = 1;
		}
		else
		{
			this.active = 0;
		}
	}

	/**
	 * @param color The color to set.
	 */
	public void setColor(final Color color)
	{
		this.color = color;
	}

	/**
	 * @param duration The duration to set.
	 */
	public void setDuration(final String duration)
	{
		this.duration = duration;
		if(duration.equals(""))
		{
			clearDuration = true;
		}
	}

	/**
	 * @param name The name to set.
	 */
	public void setName(final String name)
	{
		this.name = name;
		// The flag is set only on "", never reset by a later non-empty value; once raised it stays
		// true for this object.
		if(this.name.equals(""))
		{
			clearName = true;
		}
	}

	/**
	 * @param participants The participants to set.
	 * @see #setResources
	 */
	public void setParticipants(final ArrayList participants)
	{
		setResources(participants);
	}

	/**
	 * @param participants The participants to set.
	 */
	public void setResources(final ArrayList participants)
	{
		// Entries are appended to any already present; this does not replace the list.
		if(null == this.participants)
		{
			this.participants = new ArrayList();
		}

		int id;
		ResourceNode node;
		ArrayList dynamicList;
		RequestSettings request;
		// Elements that are neither Integer nor ArrayList are skipped silently. A null argument
		// throws.
		for(final Object o : participants)
		{
			if(o instanceof Integer)
			{
				id = ((Integer)o).intValue();
				node = new ResourceNode(id, 1);
				this.participants.add(node);
			}
			else if(o instanceof ArrayList)
			{
				dynamicList = new ArrayList();
				dynamicList.add(Integer.valueOf(1));
				dynamicList.add(Boolean.valueOf(false));
				request = null;
				dynamicList.add(request);
				// Every element of the nested list must be an Integer, or the cast throws at
				// runtime.
				for(final Integer id2 : (ArrayList<Integer>)o)
				{
					id = id2.intValue();
					node = new ResourceNode(id, 1);
					dynamicList.add(node);
				}
				this.participants.add(dynamicList);
			}
		}
	}

	/**
	 * Permet d'ajouter une liste de ressources
	 *
	 * @param id identifiant au niveau des profils
	 * @param nb nombre de ressources à réserver
	 */
	public void setDynamicList(final int op, final int id, final int nb, final double minPercent, final HashMap<Integer, Double> qts)
	{
		// op 0 is ignored here. The id is negated so the node refers to a list rather than a
		// single resource.
		if(op != 0)
		{
			setResource(op, -id, nb, minPercent, qts);
		}
	}

	/**
	 * Permet d'ajouter une liste de ressources
	 *
	 * @param id identifiant au niveau des profils
	 * @param nb nombre de ressources à réserver
	 */
	public void setDynamicList(final int op, final int id, final int nb)
	{
		this.setDynamicList(op, id, nb, 1.0D, null);
	}

	/**
	 * Permet d'ajouter une ressource particulière
	 *
	 * @param id identifiant au niveau des profils
	 * @param nb nombre de ressources à réserver
	 */
	public void setResource(final int op, final int id, final int nb)
	{
		this.setResource(op, id, nb, 1.0D, null);
	}

	/**
	 * Permet d'ajouter une ressource particulière
	 *
	 * @param id identifiant au niveau des profils
	 * @param nb nombre de ressources à réserver
	 * @param minPercent pourcentage minimal d'occupation de la ressource
	 * @param qts quantité selon les types de la ressource
	 */
	public void setResource(final int op, final int id, final int nb, final double minPercent, final HashMap<Integer, Double> qts)
	{
		if(null == participants)
		{
			participants = new ArrayList();
		}
		final ResourceNode node = new ResourceNode(id, nb, minPercent, qts);

		// op 0 adds a top-level node; op > 0 is the 1-based index returned by setChoose or
		// setRequestChoose, so op 1 targets participants.get(0); negative op adds nothing.
		if(op == 0)
		{
			participants.add(node);
		}
		else if(op > 0)
		{
			// An op beyond the list size throws IndexOutOfBoundsException.
			final Object o = participants.get(op - 1);
			// If that entry is a plain node rather than a choice list, the new node is dropped.
			if(o instanceof ArrayList)
			{
				((ArrayList)o).add(node);
			}
		}
	}

	/**
	 * Permet d'ajouter une liste de choix
	 *
	 * @param nb nombre de ressources à sélectionner
	 * @return l'indice de cette liste de choix
	 */
	public int setChoose(final int nb, final boolean automatic)
	{
		if(null == participants)
		{
			participants = new ArrayList();
		}
		final ArrayList dynamicList = new ArrayList();
		dynamicList.add(Integer.valueOf(nb));
		dynamicList.add(Boolean.valueOf(automatic));
		RequestSettings request = null;
		dynamicList.add(request);

		participants.add(dynamicList);

		// The size after adding is the 1-based index of this list, which is the op to pass to
		// setResource to fill it. Example: on an empty list it returns 1.
		return participants.size();
	}

	/**
	 * Permet d'ajouter une liste de choix de type demande
	 *
	 * @param nb nombre de ressources à sélectionner
	 * @param subject sujet du mail
	 * @param message corps du mail
	 * @param notify indique si les utilisateurs ont besoin d'être notifiés par mail
	 * @param necessary indique si les membres du choix sont nécessaires
	 * @param users liste si nécessaire de membres de la liste de choix
	 * @return l'indice de cette liste de choix
	 */
	public int setRequestChoose(final int nb, final String subject, final String message, final boolean notify, final boolean necessary, final List users)
	{
		// With no users given, the request goes to the booker's manager instead.
		return setRequestChoose(nb, subject, message, notify, necessary, users, null, (users == null));
	}

	/**
	 * Permet d'ajouter une liste de choix de type demande
	 *
	 * @param nb nombre de ressources à sélectionner
	 * @param subject sujet du mail
	 * @param message corps du mail
	 * @param notify indique si les utilisateurs ont besoin d'être notifiés par mail
	 * @param necessary indique si les membres du choix sont nécessaires
	 * @param users liste si nécessaire de membres de la liste de choix
	 * @param groups liste si nécessaire de groupes de la liste de choix
	 * @param sendToManager indique si l'on doit envoyer au manager de l'utilisateur effectuant la réservation
	 * @return l'indice de cette liste de choix
	 */
	public int setRequestChoose(final int nb, final String subject, final String message, final boolean notify, final boolean necessary,
	final List users, final List groups, final boolean sendToManager)
	{
		// -1 marks that no sender is given.
		return setRequestChoose(nb, subject, message, notify, necessary, users, groups, sendToManager, -1);
	}

	/**
	 * Permet d'ajouter une liste de choix de type demande
	 *
	 * @param nb nombre de ressources à sélectionner
	 * @param subject sujet du mail
	 * @param message corps du mail
	 * @param notify indique si les utilisateurs ont besoin d'être notifiés par mail
	 * @param necessary indique si les membres du choix sont nécessaires
	 * @param users liste si nécessaire de membres de la liste de choix
	 * @param groups liste si nécessaire de groupes de la liste de choix
	 * @param sendToManager indique si l'on doit envoyer au manager de l'utilisateur effectuant la réservation
	 * @param senderId l'identifiant de l'utilisateur effectuant la réservation
	 * @return l'indice de cette liste de choix
	 */
	public int setRequestChoose(final int nb, final String subject, final String message, final boolean notify, final boolean necessary,
	final List users, final List groups, final boolean sendToManager, final int senderId)
	{
		if(null == participants)
		{
			participants = new ArrayList();
		}
		final ArrayList dynamicList = new ArrayList();
		dynamicList.add(Integer.valueOf(nb));
		// A request list is never automatic; the third slot holds the request instead of null.
		dynamicList.add(Boolean.valueOf(false));

		final RequestSettings request = new RequestSettings();
		request.setSubject(subject);
		request.setMessage(message);
		request.setNotifyByMail(notify);
		request.setNecessary(necessary);
		request.setUsers(users);
		request.setGroups(groups);
		request.setSendToManager(sendToManager);
		request.setSenderId(senderId);
		dynamicList.add(request);

		participants.add(dynamicList);

		return participants.size();
	}

	/**
	 * @param repetition The repetition to set.
	 */
	public void setRepetition(final int repetition)
	{
		this.repetition = repetition;
	}

	/**
	 * @param size The size to set.
	 */
	public void setSize(final int size)
	{
		this.size = size;
	}

	/**
	 * @param type The type to set.
	 */
	public void setType(final String type)
	{
		this.type = type;
		if(this.type.equals(""))
		{
			clearType = true;
		}
	}

	/**
	 * @param url The url to set.
	 */
	public void setUrl(final String url)
	{
		this.url = url;
		if(this.url.equals(""))
		{
			clearUrl = true;
		}
	}

	/* (non-Javadoc)
	 * @see com.zalmelin.beans.settings.XFieldSetting#getActive()
	 */
	@Override
	public int getActive()
	{
		return active;
	}

	/* (non-Javadoc)
	 * @see com.zalmelin.beans.settings.XFieldSetting#getAligned()
	 */
	@Override
	public int getAligned()
	{
		// Alignment, grouping, succession and NSD are not supported here: getters always return 0
		// and setters ignore their argument.
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.zalmelin.beans.settings.XFieldSetting#getGrouped()
	 */
	@Override
	public int getGrouped()
	{
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.zalmelin.beans.settings.XFieldSetting#getSuccessive()
	 */
	@Override
	public int getSuccessive()
	{
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.zalmelin.beans.settings.XFieldSetting#getNSD()
	 */
	@Override
	public int getNSD()
	{
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.zalmelin.beans.settings.XFieldSetting#setAligned(boolean)
	 */
	@Override
	public void setAligned(final boolean aligned)
	{}

	/* (non-Javadoc)
	 * @see com.zalmelin.beans.settings.XFieldSetting#setGrouped(boolean)
	 */
	@Override
	public void setGrouped(final boolean grouped)
	{}

	/* (non-Javadoc)
	 * @see com.zalmelin.beans.settings.XFieldSetting#setSuccessive(boolean)
	 */
	@Override
	public void setSuccessive(final boolean successive)
	{}

	/* (non-Javadoc)
	 * @see com.zalmelin.beans.settings.XFieldSetting#setNSD(boolean)
	 */
	@Override
	public void setNSD(final boolean nsd)
	{}

	/**
	 * @return l'adresse courriel
	 */
	public String getEmail()
	{
		return email;
	}

	/**
	 * @param email l'adresse courriel
	 */
	public void setEmail(final String email)
	{
		this.email = email;
	}

	/**
	 * @param ownerId l'identifiant du propriétaire
	 */
	public void setOwnerId(final int ownerId)
	{
		this.ownerId = ownerId;
	}

	/**
	 * @return l'identifiant du propriétaire
	 */
	public int getOwnerId()
	{
		return ownerId;
	}

	/**
	 * Permet de spécifier si ce profil doit être référencé par un répertoire de profil
	 * @param profileId identifiant d'un profil
	 */
	public void setProfileId(final int profileId)
	{
		this.profileId = profileId;
	}

	/**
	 * Identifiant d'un éventuel profil ressource associé à ce profil
	 * @return identifiant de profil
	 */
	public int getProfileId()
	{
		return profileId;
	}

	public boolean isClearName()
	{
		return clearName;
	}

	public boolean isClearCode()
	{
		return clearCode;
	}

	public boolean isClearType()
	{
		return clearType;
	}

	public boolean isClearUrl()
	{
		return clearUrl;
	}

	public boolean isClearInfo()
	{
		return clearInfo;
	}

	public boolean isClearTimezone()
	{
		return clearTimezone;
	}

	public boolean isClearCodeX()
	{
		return clearCodeX;
	}

	public boolean isClearCodeY()
	{
		return clearCodeY;
	}

	public boolean isClearCodeZ()
	{
		return clearCodeZ;
	}

	public boolean isClearSeatsLeft()
	{
		return clearSeatsLeft;
	}

	public boolean isClearMaxSeats()
	{
		return clearMaxSeats;
	}

	public boolean isClearDuration()
	{
		return clearDuration;
	}
}
